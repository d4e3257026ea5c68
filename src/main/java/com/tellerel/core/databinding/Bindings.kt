// What the data-binding compiler would make of the layouts whose root tags name these classes.
package com.tellerel.core.databinding

import android.graphics.Color
import android.view.View
import android.widget.*
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.gushenge.core.beans.*
import com.tellerel.core.R.id
import com.tellerel.core.utils.ImageLoader

/**
 * Looks a view up under the binding's root and throws if the id is missing, so a binding whose
 * layout lacks a view fails as soon as it is built.
 */
private fun <T : View> ViewDataBinding.find(id: Int): T = root.findViewById(id)!!

class FragCommunityItemBinding(root: View) : ViewDataBinding(root) {
    val tvContent: TextView = find(id.tvContent)
    val tvTag: TextView = find(id.tvTag)
    val tvTag1: TextView = find(id.tvTag1)
    val tvTag2: View = find(id.tvTag2)
    val frame: View = find(id.frame)
    val video: JzvdStd = find(id.video)
    val rev: RecyclerView = find(id.rev)
    /**
     * Setting a post fills only the content and tag texts, and a null post clears both; the other
     * views are left to the adapter.
     */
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
            // The root must itself be an ImageView, and a null item throws; the image arrives
            // later, from the background loader.
            ImageLoader.load(root as ImageView, value!!)
        }
}

class CommunityListItemBinding(root: View) : ViewDataBinding(root) {
    var item: CommunityListBean.Data? = null
        set(value) {
            field = value
            // The name view is looked up on every set rather than held in a field.
            find<TextView>(id.name).text = value?.name
        }
}

class PhotoItemBinding(root: View) : ViewDataBinding(root) {
    val img: ImageView = find(id.img)
    val delect: View = find(id.delect)
}

/**
 * zan names the like-count text view, so reply rows and comment rows share this setter with
 * different ids.
 */
open class CommentReplyItemBinding @JvmOverloads constructor(root: View, private val zan: Int = id.childZan) : ViewDataBinding(root) {
    var item: CommunityPingLunBean.Data? = null
        set(value) {
            // A null item throws here.
            field = value!!
            find<TextView>(id.petName).text = value.petName
            find<TextView>(id.content).text = value.content
            // Shows the like count in red when the liked flag is set and in grey otherwise.
            find<TextView>(zan).apply { text = value.getGood(); setTextColor(if (value.isGood()) Color.RED else Color.GRAY) }
        }
}

/**
 * A top-level comment binds like a reply, with its count in tvZan, and adds a title and a nested
 * reply list.
 */
class CommentItemBinding(root: View) : CommentReplyItemBinding(root, id.tvZan) {
    val title: View = find(id.title)
    val replyList: RecyclerView = find(id.replyList)
}
