// What the data-binding compiler would make of the layouts whose root tags name these classes.
package com.tellerel.core.databinding

import android.graphics.Color
import android.view.View
import android.widget.*
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.gushenge.core.beans.*
import com.tellerel.core.R
import com.tellerel.core.utils.ImageLoader

class FragCommunityItemBinding(root: View) : ViewDataBinding(root) {
    val tvContent: TextView = root.findViewById(R.id.tvContent)!!
    val tvTag: TextView = root.findViewById(R.id.tvTag)!!
    val tvTag1: TextView = root.findViewById(R.id.tvTag1)!!
    val tvTag2: View = root.findViewById(R.id.tvTag2)!!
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
            ImageLoader.load(root as ImageView, value!!)
        }
}

class CommunityListItemBinding(root: View) : ViewDataBinding(root) {
    var item: CommunityListBean.Data? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.name)!!.text = value?.name
        }
}

class PhotoItemBinding(root: View) : ViewDataBinding(root) {
    val img: ImageView = root.findViewById(R.id.img)!!
    val delect: View = root.findViewById(R.id.delect)!!
}

open class CommentReplyItemBinding @JvmOverloads constructor(root: View, private val zan: Int = R.id.childZan) : ViewDataBinding(root) {
    var item: CommunityPingLunBean.Data? = null
        set(value) {
            field = value!!
            root.findViewById<TextView>(R.id.petName)!!.text = value.petName
            root.findViewById<TextView>(R.id.content)!!.text = value.content
            root.findViewById<TextView>(zan)!!.apply {
                text = value.getGood()
                setTextColor(if (value.isGood()) Color.RED else Color.GRAY)
            }
        }
}

class CommentItemBinding(root: View) : CommentReplyItemBinding(root, R.id.tvZan) {
    val title: View = root.findViewById(R.id.title)!!
    val replyList: RecyclerView = root.findViewById(R.id.replyList)!!
}
