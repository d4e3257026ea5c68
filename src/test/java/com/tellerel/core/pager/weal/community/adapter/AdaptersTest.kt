package com.tellerel.core.pager.weal.community.adapter

import android.app.Activity
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.*
import cn.jzvd.JzvdStd
import com.gushenge.core.beans.*
import com.gushenge.core.beans.CommunityPingLunBean.Data
import com.tellerel.core.R
import com.tellerel.core.pager.weal.community.viewmodel.CommunityViewModel
import com.tellerel.core.server.CommunityServer
import com.tellerel.core.utils.DimenUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class AdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val png = "src/main/res/drawable/ic_addimgs.png"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Lets the background loads and server calls post back to the main thread.
    private fun waitFor(done: () -> Boolean) {
        for (i in 0..300) if (!done()) { Thread.sleep(10); idle() }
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
    private fun View.shown(id: Int) = at<View>(id).visibility == View.VISIBLE

    @Test
    fun feed() {
        fun post(video: String?, images: Int, best: String, jiajing: String) =
            FragCommunityBean.Data("帖", video, " ", ArrayList((1..images).map { png }), best, jiajing)
        val adapter = CommunityFeedAdapter()
        adapter.setList(listOf(post("v.mp4", 1, "1", "1"), post(null, 5, "0", "1"), post(null, 1, "0", "0"), post(null, 2, "0", "0"), post(null, 0, "0", "0")))
        var deleted = -1
        adapter.setOnItemChildClickListener { _, v, p -> if (v.id == R.id.delect) deleted = p }
        val feed = show(adapter)
        adapter.notifyDataSetChanged()
        idle()
        val video = feed.row(0).at<JzvdStd>(R.id.video)
        assertEquals(listOf("置顶", "精华"), (0..1).map { feed.row(it).at<TextView>(R.id.tvTag1).text })
        assertEquals(listOf("v.mp4", 0), listOf(video.jzDataSource.currentUrl, video.positionInList))
        waitFor { video.posterImageView.drawable != null }
        assertEquals(listOf(true, false, false, false, false), listOf(feed.row(0).shown(R.id.tvTag2), feed.row(0).shown(R.id.rev),
            feed.row(0).shown(R.id.tvTag), feed.row(2).shown(R.id.tvTag1), feed.row(4).shown(R.id.frame)))
        for ((row, spans) in listOf(1 to listOf(6, 2, 2, 2, 2), 2 to listOf(6), 3 to listOf(3, 3))) {
            val grid = feed.row(row).at<RecyclerView>(R.id.rev)
            assertEquals(spans, spans.indices.map((grid.layoutManager as GridLayoutManager).spanSizeLookup::getSpanSize))
            assertEquals(listOf(DimenUtils.dp(if (row == 2) 208 else 339), 1), listOf(grid.layoutParams.height, grid.itemDecorationCount))
        }
        feed.row(1).at<View>(R.id.delect).performClick()
        feed.row(1).at<RecyclerView>(R.id.rev).row(3).performClick()
        idle()
        val pages = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView
        assertEquals(listOf(1, 3), listOf(deleted, (pages.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()))
    }

    @Test
    fun listAndPhotos() {
        val clicks = ArrayList<Pair<Int, Int>>()
        val list = CommunityListAdapter().apply { setList(listOf(CommunityListBean.Data("甲"), CommunityListBean.Data("乙"))) }
        val photos = PhotoAdapter(arrayListOf(PhotoBean(png), PhotoBean("", true)))
        for (adapter in listOf(list, photos)) adapter.setOnItemChildClickListener { _, v, p -> clicks.add(v.id to p) }
        val communities = show(list)
        assertEquals("乙", communities.row(1).at<TextView>(R.id.name).text)
        communities.row(1).at<View>(R.id.ivGuanzhu).performClick()
        val grid = show(photos)
        val (photo, add) = grid.row(0) to grid.row(1)
        assertEquals(listOf(true, false), listOf(photo.shown(R.id.delect), add.shown(R.id.delect)))
        assertEquals(R.drawable.ic_addimgs, shadowOf(add.at<ImageView>(R.id.img).drawable).createdFromResId)
        waitFor { photo.at<ImageView>(R.id.img).drawable != null }
        photo.at<View>(R.id.delect).performClick()
        add.at<View>(R.id.img).performClick()
        assertEquals(listOf(R.id.ivGuanzhu to 1, R.id.delect to 0, R.id.img to 1), clicks)
    }

    @Test
    fun comments() {
        val server = CommunityServer()
        System.setProperty("community.server", server.address)
        val replies = arrayListOf(Data("11", "u2", "乙", "对", good = "3"), Data("12", "u3", "丙", "错", good = "x"), Data("", "u4", "丁", "空"))
        val comments = show(CommentAdapter(CommunityViewModel()).apply {
            setList(listOf(Data("1", "u1", "甲", "好", replies), Data("2", "u5", "戊", "嗯")))
        })
        assertEquals(listOf(true, false), (0..1).map { comments.row(it).shown(R.id.title) })
        val list = comments.row(0).at<RecyclerView>(R.id.replyList)
        fun tap(row: Int, id: Int) = list.row(row).at<View>(id).performClick()
        tap(0, R.id.childZan)
        waitFor { replies[0].isGood() }
        assertEquals("4", list.row(0).at<TextView>(R.id.childZan).text)
        (0..2).forEach { tap(it, R.id.childZan) }
        waitFor { !replies[0].isGood() && replies[1].isGood() }
        Thread.sleep(200)
        idle()
        assertEquals(listOf("3", "x", "0", false), replies.map { it.getGood() } + replies[2].isGood())
        tap(1, R.id.back)
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.etContent)!!
        dialog.findViewById<View>(R.id.send)!!.performClick()
        assertEquals(listOf("回复@丙", "请输入内容", true), listOf(input.hint, ShadowToast.getTextOfLatestToast(), dialog.isShowing))
        input.setText("谢谢")
        dialog.findViewById<View>(R.id.send)!!.performClick()
        waitFor { server.replies.isNotEmpty() }
        assertEquals(mapOf("type" to "1", "content" to "谢谢", "id" to "1", "uid" to "u3"), server.replies.single())
        assertFalse(dialog.isShowing)
    }
}
