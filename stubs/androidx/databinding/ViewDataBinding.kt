// Stand-in for androidx.databinding, which no registry here serves: what BRVAH's BaseDataBindingHolder calls.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    /** The tag "PhotoItemBinding" of a layout's root gives `<the app's package>.databinding.PhotoItemBinding(root)`. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> bind(root: View): T? {
        val name = root.tag as? String ?: return null
        return Class.forName("${root.context.packageName}.databinding.$name")
            .getConstructor(View::class.java).newInstance(root) as T
    }
}
