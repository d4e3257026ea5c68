/*
 * Binds reply items inside a comment and exposes taps on their like and reply views to the parent
 * CommentAdapter.
 */
package com.tellerel.core.pager.weal.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.gushenge.core.beans.CommunityPingLunBean
import com.tellerel.core.R
import com.tellerel.core.databinding.CommentReplyItemBinding

class CommentReplyAdapter(array: ArrayList<CommunityPingLunBean.Data>) :
    BaseQuickAdapter<CommunityPingLunBean.Data, BaseDataBindingHolder<CommentReplyItemBinding>>(
        R.layout.item_community_pinglunchild, array
    ) {
    init {
        // These ids match the cases that CommentAdapter's child-click listener switches on.
        addChildClickViewIds(
            R.id.back,
            R.id.childZan
        )
    }

    override fun convert(
        holder: BaseDataBindingHolder<CommentReplyItemBinding>, item: CommunityPingLunBean.Data
    ) {
        holder.dataBinding?.item = item
    }
}
