/*
 * Binds each community list entry through data binding, and reports taps on its follow-style view
 * to the listener set by the owner of this adapter.
 */
package com.tellerel.core.pager.weal.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.gushenge.core.beans.CommunityListBean
import com.tellerel.core.R
import com.tellerel.core.databinding.CommunityListItemBinding

class CommunityListAdapter :
    BaseQuickAdapter<CommunityListBean.Data, BaseDataBindingHolder<CommunityListItemBinding>>(R.layout.item_communitylist),
    LoadMoreModule {

    init {
        // Only this view id produces item-child-click events from these rows.
        addChildClickViewIds(R.id.ivGuanzhu)
    }

    override fun convert(
        holder: BaseDataBindingHolder<CommunityListItemBinding>,
        item: CommunityListBean.Data
    ) {
        holder.dataBinding?.item = item
    }

}
