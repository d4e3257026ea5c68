/*
 * Robolectric tests that place the community adapters in a RecyclerView on a bare activity, click
 * views, and compare one list of observed values per test. Child clicks are recorded in clicks as
 * a view id followed by a position. waitFor drains what background image loads and server calls
 * post to the main thread. The tall h3000dp screen gives every row room to lay out.
 */
package com.tellerel.core.pager.weal.community.adapter

import android.app.Activity
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.*
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gushenge.core.beans.*
import com.gushenge.core.beans.CommunityPingLunBean.Data
import com.tellerel.core.R.id.*
import com.tellerel.core.pager.weal.community.viewmodel.CommunityViewModel
import com.tellerel.core.server.CommunityServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class AdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // A real drawable file, so ImageLoader's file branch decodes a bitmap during the tests.
    private val png = "src/main/res/drawable/ic_addimgs.png"
    private val clicks = ArrayList<Int>()

    // Runs what background work posts to the main thread.
    private fun waitFor(done: () -> Boolean = { true }) {
        // Always pumps the looper at least 20 times, about 100 ms, then keeps pumping until done
        // holds or about 10 s pass.
        for (i in 0..2000) if (i < 20 || !done()) { Thread.sleep(5); ShadowLooper.idleMainLooper() }
        assertTrue(done())
    }

    private fun show(adapter: BaseQuickAdapter<*, *>) = RecyclerView(activity).also {
        adapter.setOnItemChildClickListener { _, v, p -> clicks += listOf(v.id, p) }
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
        waitFor()
    }

    private fun <T : View> ViewGroup.at(row: Int, id: Int): T = getChildAt(row).findViewById(id)!!
    // Returns the dialog's own content view, which is the layout or pager that the helpers passed
    // to setContentView.
    private fun dialog() = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup

    @Test
    fun feed() {
        // The first character of flags becomes best and the rest becomes jiajing; for example,
        // "01" gives best "0" and jiajing "1".
        fun post(video: String?, images: Int, flags: String) =
            FragCommunityBean.Data("a", video, "", ArrayList(List(images) { png }), flags.take(1), flags.drop(1))
        val feed = show(CommunityFeedAdapter().apply { setList(listOf(post("v", 1, "11"), post(null, 5, "01"), post(null, 0, "00"))) })
        val player = feed.at<JzvdStd>(0, video)
        val grid = feed.at<RecyclerView>(1, rev)
        // Span sizes of the five images, expected as 6, 2, 2, 2, 2.
        val spans = (0..4).map((grid.layoutManager as GridLayoutManager).spanSizeLookup::getSpanSize)
        feed.at<View>(1, delect).performClick()
        // Tapping grid image 3 opens the preview, which must start at page 3.
        grid.getChildAt(3).performClick()
        val pages = dialog() as RecyclerView
        waitFor { player.posterImageView.drawable != null }
        // Row 0 plays url v at list position 0, is tagged 置顶 and hides its grid; row 1 shows 精华;
        // the empty row 2 hides its media frame; the delete click on row 1 recorded delect, 1.
        assertEquals(listOf("v", 0, "置顶", "精华", false, false, 6, 2, 2, 2, 2, delect, 1, 3), listOf(player.jzDataSource.currentUrl,
            player.positionInList, feed.at<TextView>(0, tvTag1).text, feed.at<TextView>(1, tvTag1).text, feed.at<View>(0, rev).isShown,
            feed.at<View>(2, frame).isShown) + spans + clicks + (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun listAndPhotos() {
        val names = show(CommunityListAdapter().apply { setList(listOf("a", "b").map(CommunityListBean::Data)) })
        val photos = show(PhotoAdapter(arrayListOf(PhotoBean(png), PhotoBean("", true))))
        for (view in listOf(names.at<View>(1, ivGuanzhu), photos.at(0, delect), photos.at(1, img))) view.performClick()
        // Expected: follow on names row 1, delete on photo 0, then image on the add slot at 1; the
        // add slot hides its delete view.
        assertEquals(listOf(ivGuanzhu, 1, delect, 0, img, 1, "b", false), clicks + names.at<TextView>(1, name).text + photos.at<View>(1, delect).isShown)
    }

    @Test
    fun comments() {
        val server = CommunityServer()
        // The view model reads its server base from this property, so its requests go to the local
        // server.
        System.setProperty("community.server", server.address)
        // The second reply has a blank id, which the server answers with code 0; its count is
        // expected to stay 0, while the first goes from 3 to 4.
        val replies = arrayListOf(Data("11", "u2", "b", "", good = "3"), Data("", "u3", "c", ""))
        val comments = show(CommentAdapter(CommunityViewModel()).apply { setList(listOf(Data("1", "u1", "a", "", replies), Data("2", "u4", "d", ""))) })
        val list = comments.at<RecyclerView>(0, replyList)
        for (row in 0..1) list.at<View>(row, childZan).performClick()
        // Tapping back on reply row 1 opens the reply dialog, whose hint addresses user c.
        list.at<View>(1, back).performClick()
        val input = dialog().getChildAt(0) as EditText
        input.setText("ok")
        dialog().getChildAt(1).performClick()
        waitFor { replies[0].isGood() && server.replies.isNotEmpty() }
        // The sent reply carries type 1, the top comment's id 1, and the replied-to user's uid u3.
        assertEquals(listOf(true, false, "4", "0", "回复@c", mapOf("type" to "1", "content" to "ok", "id" to "1", "uid" to "u3")),
            listOf(comments.at<View>(0, title).isShown, comments.at<View>(1, title).isShown, list.at<TextView>(0, childZan).text,
                replies[1].getGood(), input.hint) + server.replies)
    }
}
