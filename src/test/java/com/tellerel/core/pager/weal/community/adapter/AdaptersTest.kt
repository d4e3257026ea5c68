package com.tellerel.core.pager.weal.community.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.gushenge.core.beans.CommunityListBean
import com.gushenge.core.beans.CommunityPingLunBean.Data
import com.gushenge.core.beans.FragCommunityBean
import com.gushenge.core.beans.PhotoBean
import com.tellerel.core.R
import com.tellerel.core.pager.weal.community.viewmodel.CommunityViewModel
import com.tellerel.core.server.CommunityServer
import com.tellerel.core.utils.DimenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class AdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val image = "src/main/res/drawable/ic_addimgs.png"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for the background loads and server calls, then runs what they posted to the main thread. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0..500) if (done()) return else { Thread.sleep(10); idle() }
        assertTrue(done())
    }

    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
        idle()
    }

    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun <T : View> View.at(id: Int) = findViewById<T>(id)!!

    @Test
    fun feedShowsVideoImagesAndText() {
        fun images(n: Int) = ArrayList((1..n).map { "$it.png" })
        val adapter = CommunityFeedAdapter()
        adapter.setList(listOf(
            FragCommunityBean.Data("看", "v.mp4", "攻略", arrayListOf(image), best = "1", jiajing = "1"),
            FragCommunityBean.Data("图", null, " ", images(5), jiajing = "1"),
            FragCommunityBean.Data(null, null, null, images(1)), FragCommunityBean.Data("二", null, null, images(2)),
            FragCommunityBean.Data("字", null, null, ArrayList())
        ))
        var deleted = -1
        adapter.setOnItemChildClickListener { _, v, p -> if (v.id == R.id.delect) deleted = p }
        val feed = show(adapter)
        adapter.notifyDataSetChanged()
        idle()
        val video = feed.row(0).at<JzvdStd>(R.id.video)
        assertEquals(listOf("置顶", "精华"), (0..1).map { feed.row(it).at<TextView>(R.id.tvTag1).text })
        assertEquals(listOf("v.mp4", 0), listOf(video.jzDataSource.currentUrl, video.positionInList))
        waitFor { video.posterImageView.drawable != null }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.tvTag2, R.id.rev).map { feed.row(0).at<View>(it).visibility })
        val hidden = listOf(feed.row(1).at<View>(R.id.tvTag), feed.row(2).at<View>(R.id.tvTag1), feed.row(2).at<View>(R.id.tvContent))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), hidden.map { it.visibility })
        for ((row, spans, dp) in listOf(Triple(1, listOf(6, 2, 2, 2, 2), 339), Triple(2, listOf(6), 208), Triple(3, listOf(3, 3), 339))) {
            val grid = feed.row(row).at<RecyclerView>(R.id.rev)
            val lookup = (grid.layoutManager as GridLayoutManager).spanSizeLookup
            assertEquals(spans, spans.indices.map(lookup::getSpanSize))
            assertEquals(listOf(DimenUtils.dp(dp), 1), listOf(grid.layoutParams.height, grid.itemDecorationCount))
        }
        assertEquals(View.GONE, feed.row(4).at<View>(R.id.frame).visibility)
        feed.row(1).at<View>(R.id.delect).performClick()
        assertEquals(1, deleted)
        feed.row(1).at<RecyclerView>(R.id.rev).row(3).performClick()
        idle()
        val pages = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView
        assertEquals(3, (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }
}
