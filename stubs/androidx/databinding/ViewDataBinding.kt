// Stand-in for androidx.databinding, which no registry serves: what BRVAH's BaseDataBindingHolder calls.
package androidx.databinding

import android.view.View

/**
 * The androidx constructor also takes a component and a field count; this one takes only the root.
 */
abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    // The root's tag names the binding class, in <the app's package>.databinding.
    @JvmStatic
    fun <T : ViewDataBinding> bind(root: View) = Class.forName("${root.context.packageName}.databinding.${root.tag}")
        .getConstructor(View::class.java).newInstance(root) as T
}
