// The binding classes that the data-binding compiler makes from the layouts whose root tags name them.
package com.tellerel.core.databinding

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.gushenge.core.beans.CommunityListBean
import com.gushenge.core.beans.CommunityPingLunBean
import com.gushenge.core.beans.FragCommunityBean
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

class FragCommunityItemBinding(root: View) : ViewDataBinding(root) {
    val tvContent: TextView = root.findViewById(R.id.tvContent)!!
    val tvTag: TextView = root.findViewById(R.id.tvTag)!!
    val tvTag1: TextView = root.findViewById(R.id.tvTag1)!!
    val tvTag2: TextView = root.findViewById(R.id.tvTag2)!!
    val frame: View = root.findViewById(R.id.frame)!!
    val video: JzvdStd = root.findViewById(R.id.video)!!
    val rev: RecyclerView = root.findViewById(R.id.rev)!!
    var item: FragCommunityBean.Data? = null
        set(value) {
            field = value
            tvContent.text = value?.content
            tvTag.text = value?.biaoqian
        }
}

class ImageItemBinding(root: View) : ViewDataBinding(root) {
    var item: String? = null
        set(value) {
            field = value
            if (value != null) ImageLoader.load(root as ImageView, value)
        }
}

class CommunityListItemBinding(root: View) : ViewDataBinding(root) {
    val name: TextView = root.findViewById(R.id.name)!!
    var item: CommunityListBean.Data? = null
        set(value) {
            field = value
            name.text = value?.name
        }
}

class PhotoItemBinding(root: View) : ViewDataBinding(root) {
    val img: ImageView = root.findViewById(R.id.img)!!
    val delect: ImageView = root.findViewById(R.id.delect)!!
}

open class CommentReplyItemBinding @JvmOverloads constructor(root: View, zan: Int = R.id.childZan) : ViewDataBinding(root) {
    val petName: TextView = root.findViewById(R.id.petName)!!
    val content: TextView = root.findViewById(R.id.content)!!
    val like: TextView = root.findViewById(zan)!!
    var item: CommunityPingLunBean.Data? = null
        set(value) {
            field = value ?: return
            petName.text = value.petName
            content.text = value.content
            like.text = value.getGood()
            like.setTextColor(if (value.isGood()) Color.RED else Color.GRAY)
        }
}

class CommentItemBinding(root: View) : CommentReplyItemBinding(root, R.id.tvZan) {
    val title: TextView = root.findViewById(R.id.title)!!
    val replyList: RecyclerView = root.findViewById(R.id.replyList)!!
}
