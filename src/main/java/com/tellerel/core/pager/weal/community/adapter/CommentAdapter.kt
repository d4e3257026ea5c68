/*
 * Shows a page of comments, each with its own nested list of replies, and handles like and reply
 * taps on those replies by calling the view model. Each comment row gets a fresh
 * CommentReplyAdapter on every bind, so the click listener set on it reads the reply by position
 * and changes that object in place. Taps on the top-level row's own views are reported through the
 * base adapter's child-click mechanism to whoever registers a listener for them.
 */
package com.tellerel.core.pager.weal.community.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.gushenge.core.beans.CommunityPingLunBean
import com.tellerel.core.R
import com.tellerel.core.databinding.CommentItemBinding
import com.tellerel.core.dialog.ReplyDialogUtils
import com.tellerel.core.pager.weal.community.viewmodel.CommunityViewModel
import com.tellerel.core.utils.setVisible

class CommentAdapter(val vm: CommunityViewModel) :
    BaseQuickAdapter<CommunityPingLunBean.Data, BaseDataBindingHolder<CommentItemBinding>>(R.layout.item_community_pinglun),
    LoadMoreModule {
    init {
        // Registering these ids is what makes taps on them reach an item-child-click listener set
        // on this adapter by its owner.
        addChildClickViewIds(R.id.tvZan, R.id.back)
    }
    override fun convert(
        holder: BaseDataBindingHolder<CommentItemBinding>, item: CommunityPingLunBean.Data
    ) {
        holder.dataBinding?.apply {
            this.item = item
            // The header view is shown only on the row at layout position 0, so a list of three
            // comments shows it once, above the first.
            title.setVisible(holder.layoutPosition == 0)
            // A new nested adapter is built on each bind over this comment's reply list, which
            // replaces whatever adapter the recycled row held before.
            val adapter = CommentReplyAdapter(item.list)
            replyList.adapter = adapter
            adapter.setOnItemChildClickListener { a, v, p ->
                val reply = a.data[p] as CommunityPingLunBean.Data
                when (v.id) {
                    R.id.childZan -> {
                        vm.likeComment(
                            1, reply.id, reply.uid,
                            {
                                // The local state is changed only when the callback reports 1; any
                                // other value leaves the row as it was.
                                if (it == 1) {
                                    // If the count held by getGood is not numeric, toInt throws,
                                    // the error is swallowed here, and the count stays unchanged
                                    // while the liked flag below still flips. A liked reply with
                                    // count 5 becomes 4; an unliked one becomes 6.
                                    runCatching {
                                        if (reply.isGood()) {
                                            reply.setGood((reply.getGood().toInt() - 1).toString())
                                        } else {
                                            reply.setGood((reply.getGood().toInt() + 1).toString())
                                        }
                                    }
                                    reply.setGood(!reply.isGood())
                                    // Only the tapped reply row is redrawn, not the parent
                                    // comment.
                                    a.notifyItemChanged(p)
                                }
                            }
                        )
                    }
                    R.id.back -> //回复二级评论
                        ReplyDialogUtils.showSendMessageDialog(
                            context as Activity,
                            "回复@${reply.petName}",
                            {
                                vm.sendReply("1", this, item.id, reply.uid, {})
                            }
                        )
                }
            }
        }
    }
}
