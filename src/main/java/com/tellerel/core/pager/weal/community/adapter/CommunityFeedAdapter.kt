/*
 * Binds community feed posts, choosing per post among a video player, an image grid, or no media,
 * and marking posts with a pinned or featured badge. Each bind resets the badge, media visibility,
 * grid layout and nested image adapter, so a recycled row never keeps the previous post's state.
 * Image taps open a preview of the post's full image list.
 */
package com.tellerel.core.pager.weal.community.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.gushenge.atools.util.setHeight
import com.gushenge.core.beans.FragCommunityBean
import com.tellerel.core.R
import com.tellerel.core.databinding.FragCommunityItemBinding
import com.tellerel.core.databinding.ImageItemBinding
import com.tellerel.core.utils.DimenUtils
import com.tellerel.core.utils.ImagePreviewUtils
import com.tellerel.core.utils.VideoUtils
import com.tellerel.core.utils.setVisible
import com.littlejerk.rvdivider.b.b_2

class CommunityFeedAdapter :
    BaseQuickAdapter<FragCommunityBean.Data, BaseDataBindingHolder<FragCommunityItemBinding>>(R.layout.item_frag_community),
    LoadMoreModule {
    /**
     * Nested adapter that binds one image string per grid cell.
     */
    class ImageGridAdapter(layoutResId: Int, list: ArrayList<String>) :
        BaseQuickAdapter<String, BaseDataBindingHolder<ImageItemBinding>>(layoutResId, list) {
        override fun convert(holder: BaseDataBindingHolder<ImageItemBinding>, item: String) {
            holder.dataBinding?.item = item
        }
    }

    init {
        // Only the delete view is exposed as a child click to the owner of this adapter.
        addChildClickViewIds(R.id.delect)
    }

    override fun convert(
        holder: BaseDataBindingHolder<FragCommunityItemBinding>,
        item: FragCommunityBean.Data
    ) {
        holder.dataBinding?.apply {
            this.item = item
            // This tag is shown exactly when the post has a video, matching the media branch
            // below.
            tvTag2.setVisible(!item.video.isNullOrBlank())
            tvContent.setVisible(!item.content.isNullOrBlank())
            tvTag.setVisible(!item.biaoqian.isNullOrBlank())
            // The first flag wins, so a post marked with both shows only the orange badge.
            if (item.isBest() == "1") {
                tvTag1.setVisible(true)
                tvTag1.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#FA8C08"))
                tvTag1.text = "置顶"
            } else if (item.isJiajing() == "1") {
                tvTag1.setVisible(true)
                tvTag1.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#FF726A"))
                tvTag1.text = "精华"
            } else {
                tvTag1.setVisible(false)
            }
            if (!item.video.isNullOrBlank()) {
                frame.setVisible(true)
                video.setVisible(true)
                rev.setVisible(false)
                // The first image becomes the video's cover when there is one; otherwise an empty
                // cover string is passed.
                if (item.image != null && item.image.isNotEmpty())
                    VideoUtils.setup(
                        video,
                        item.video,
                        item.image[0],
                        holder.layoutPosition
                    )
                else
                    VideoUtils.setup(video, item.video, "", holder.layoutPosition)
            } else {
                // An empty list falls through to hiding the whole media frame.
                if (item.image != null && item.image.isNotEmpty()) {
                    video.setVisible(false)
                    frame.setVisible(true)
                    rev.setVisible(true)
                    // One image gets the shorter 208dp grid, and any larger count gets the taller
                    // 339dp grid.
                    if (item.image.size == 1) {
                        rev.setHeight(DimenUtils.dp(208))
                    } else {
                        rev.setHeight(DimenUtils.dp(339))
                    }
                    // Six spans let the lookup below give a cell full width (6), half (3) or a
                    // third (2).
                    val layoutManager = GridLayoutManager(context, 6)
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // One image fills the row and two or four images sit two per row. Any
                            // other count puts the first image alone on a full row and the rest
                            // three per row, so five images lay out as 1, then 3, then 1.
                            when (item.image.size) {
                                1 -> return 6
                                2 -> return 3
                                4 -> return 3
                            }
                            return if (position == 0) 6 else 2
                        }
                    }
                    // Recycled rows keep their decorations, so one is added only when none is
                    // present, which stops them stacking on every bind.
                    if (rev.itemDecorationCount <= 0)
                        rev.addItemDecoration(b_2(context).N(3f).C(Color.BLUE).G(Color.WHITE).P(Color.WHITE).M(false).V(true).r())
                    rev.layoutManager = layoutManager
                    // The grid adapter receives the post's own image list, which the click handler
                    // below passes to the preview along with the tapped index.
                    val imageAdapter = ImageGridAdapter(R.layout.item_circle_image, item.image)
                    rev.adapter = imageAdapter
                    imageAdapter.setOnItemClickListener { _, _, position ->
                        ImagePreviewUtils.show(context, item.image, position)
                    }
                } else {
                    video.setVisible(false)
                    rev.setVisible(false)
                    frame.setVisible(false)
                }
            }
        }
    }
}
