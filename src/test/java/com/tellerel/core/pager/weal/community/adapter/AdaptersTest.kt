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
    private val image = "src/main/res/drawable/ic_addimgs.png"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for the background loads and server calls and runs what they post to the main thread. */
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
        val hidden = listOf(feed.row(1).at<View>(R.id.tvTag), feed.row(2).at<View>(R.id.tvTag1), feed.row(4).at<View>(R.id.frame))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), hidden.map { it.visibility })
        for ((row, spans, dp) in listOf(Triple(1, listOf(6, 2, 2, 2, 2), 339), Triple(2, listOf(6), 208), Triple(3, listOf(3, 3), 339))) {
            val grid = feed.row(row).at<RecyclerView>(R.id.rev)
            val lookup = (grid.layoutManager as GridLayoutManager).spanSizeLookup
            assertEquals(spans, spans.indices.map(lookup::getSpanSize))
            assertEquals(listOf(DimenUtils.dp(dp), 1), listOf(grid.layoutParams.height, grid.itemDecorationCount))
        }
        feed.row(1).at<View>(R.id.delect).performClick()
        assertEquals(1, deleted)
        feed.row(1).at<RecyclerView>(R.id.rev).row(3).performClick()
        idle()
        val pages = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertEquals(3, ((pages as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun listAndPhotosReportTheirClicks() {
        val clicks = ArrayList<Pair<Int, Int>>()
        val list = CommunityListAdapter().apply { setList(listOf(CommunityListBean.Data("甲"), CommunityListBean.Data("乙"))) }
        val photos = PhotoAdapter(arrayListOf(PhotoBean(image), PhotoBean("", isAdd = true)))
        for (adapter in listOf(list, photos)) adapter.setOnItemChildClickListener { _, v, p -> clicks.add(v.id to p) }
        val communities = show(list)
        assertEquals("乙", communities.row(1).at<TextView>(R.id.name).text)
        communities.row(1).at<View>(R.id.ivGuanzhu).performClick()
        val grid = show(photos)
        val (photo, add) = grid.row(0) to grid.row(1)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(photo, add).map { it.at<View>(R.id.delect).visibility })
        assertEquals(R.drawable.ic_addimgs, shadowOf(add.at<ImageView>(R.id.img).drawable).createdFromResId)
        waitFor { photo.at<ImageView>(R.id.img).drawable != null }
        photo.at<View>(R.id.delect).performClick()
        add.at<View>(R.id.img).performClick()
        assertEquals(listOf(R.id.ivGuanzhu to 1, R.id.delect to 0, R.id.img to 1), clicks)
    }

    @Test
    fun repliesAreLikedAndAnswered() {
        val server = CommunityServer()
        System.setProperty("community.server", server.address)
        val replies = arrayListOf(Data("11", "u2", "乙", "对", good = "3"), Data("12", "u3", "丙", "错", good = "x"), Data("", "u4", "丁", "空"))
        val comments = show(CommentAdapter(CommunityViewModel()).apply {
            setList(listOf(Data("1", "u1", "甲", "好", replies), Data("2", "u5", "戊", "嗯")))
        })
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { comments.row(it).at<View>(R.id.title).visibility })
        val list = comments.row(0).at<RecyclerView>(R.id.replyList)
        fun tap(row: Int, id: Int) = list.row(row).at<View>(id).performClick()
        tap(0, R.id.childZan)
        waitFor { replies[0].isGood() }
        assertEquals("4", list.row(0).at<TextView>(R.id.childZan).text)
        (0..2).forEach { tap(it, R.id.childZan) }
        waitFor { !replies[0].isGood() && replies[1].isGood() }
        Thread.sleep(200)
        idle()
        assertEquals(listOf("3", "x", "0", false), listOf(replies[0].getGood(), replies[1].getGood(), replies[2].getGood(), replies[2].isGood()))
        tap(1, R.id.back)
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.etContent)!!
        assertEquals("回复@丙", input.hint)
        dialog.findViewById<View>(R.id.send)!!.performClick()
        assertEquals(listOf("请输入内容", true), listOf(ShadowToast.getTextOfLatestToast(), dialog.isShowing))
        input.setText("谢谢")
        dialog.findViewById<View>(R.id.send)!!.performClick()
        waitFor { server.replies.isNotEmpty() }
        assertEquals(mapOf("type" to "1", "content" to "谢谢", "id" to "1", "uid" to "u3"), server.replies.single())
        assertFalse(dialog.isShowing)
    }
}
