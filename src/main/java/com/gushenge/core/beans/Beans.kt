/*
 * Plain data holders for community posts, topic names, picked photos and comments with nested
 * replies. Only the comment data changes after creation: its like count is a string, and its liked
 * flag is kept apart, each with its own setter.
 */
package com.gushenge.core.beans

class FragCommunityBean {
    class Data(
        val content: String?, val video: String?, val biaoqian: String?,
        val image: ArrayList<String>?, private val best: String, private val jiajing: String
    ) {
        fun isBest() = best
        fun isJiajing() = jiajing
    }
}

class CommunityListBean {
    class Data(val name: String)
}

class PhotoBean(val url: String, val isAdd: Boolean = false)

class CommunityPingLunBean {
    class Data(
        val id: String, val uid: String, val petName: String, val content: String,
        val list: ArrayList<Data> = ArrayList(), private var good: String = "0", private var liked: Boolean = false
    ) {
        fun getGood() = good
        fun setGood(good: String) { this.good = good }
        fun isGood() = liked
        /**
         * This overload is chosen by argument type: a Boolean sets the liked flag, while a String
         * sets the count.
         */
        fun setGood(good: Boolean) { liked = good }
    }
}
