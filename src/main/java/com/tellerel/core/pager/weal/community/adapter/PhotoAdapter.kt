/*
 * Binds a list of picked photos in which an item flagged isAdd acts as the add-photo tile. Delete
 * and image taps are passed to the owner's child-click listener.
 */
package com.tellerel.core.pager.weal.community.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.gushenge.core.beans.PhotoBean
import com.tellerel.core.R
import com.tellerel.core.databinding.PhotoItemBinding
import com.tellerel.core.utils.ImageLoader
import com.tellerel.core.utils.setVisible

class PhotoAdapter(list: ArrayList<PhotoBean>) :
    BaseQuickAdapter<PhotoBean, BaseDataBindingHolder<PhotoItemBinding>>(R.layout.item_imgs, list) {
    init {
        addChildClickViewIds(R.id.delect, R.id.img)
    }

    override fun convert(holder: BaseDataBindingHolder<PhotoItemBinding>, item: PhotoBean) {
        // The add tile has no delete view, while every real photo shows one.
        holder.dataBinding?.delect?.setVisible(!item.isAdd)
        // The add tile shows a fixed drawable, and real photos load from their url through
        // ImageLoader.
        if (item.isAdd)
            holder.dataBinding?.img?.setImageResource(R.drawable.ic_addimgs)
        else
            holder.dataBinding?.img?.let { ImageLoader.load(it, item.url) }
    }
}
