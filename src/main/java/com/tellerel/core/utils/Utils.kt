/*
 * Small view helpers for the community screens: a visibility toggle, dp to pixels, background
 * image loading, video player setup and a full-screen swipeable image preview. Video setup clears
 * the poster and then loads the cover through the same image loader.
 */
package com.tellerel.core.utils

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.*
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.*
import cn.jzvd.JzvdStd
import com.tellerel.core.R
import com.tellerel.core.pager.weal.community.adapter.CommunityFeedAdapter
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

object DimenUtils {
    /**
     * Uses the system density and rounds half up; for example, 10 dp at density 2.75 gives 27.5 +
     * 0.5, which is 28 px.
     */
    fun dp(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

object ImageLoader {
    /**
     * Strings starting with http are fetched over the network, and anything else is read as a file
     * path; a failed load leaves the view unchanged.
     */
    fun load(view: ImageView, url: String) = thread {
        val bitmap = runCatching {
            (if (url.startsWith("http")) URL(url).openStream() else File(url).inputStream()).use(BitmapFactory::decodeStream)
        }.getOrNull()
        if (bitmap != null) Handler(Looper.getMainLooper()).post { view.setImageBitmap(bitmap) }
    }
}

object VideoUtils {
    fun setup(video: JzvdStd, url: String, cover: String, position: Int) {
        video.setUp(url, "")
        video.positionInList = position
        // Clearing the old poster first means a reused player shows no stale cover while the new
        // one loads or when cover is empty.
        video.posterImageView.setImageDrawable(null)
        if (cover.isNotEmpty()) ImageLoader.load(video.posterImageView, cover)
    }
}

object ImagePreviewUtils {
    fun show(context: Context, images: ArrayList<String>, position: Int) {
        val pages = RecyclerView(context)
        pages.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pages)
        // Reuses the feed's image grid adapter with a preview layout; the snap helper moves one
        // page per swipe, and the scroll opens on the tapped image.
        pages.adapter = CommunityFeedAdapter.ImageGridAdapter(R.layout.item_preview_image, images)
        pages.scrollToPosition(position)
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(pages); show() }
    }
}
