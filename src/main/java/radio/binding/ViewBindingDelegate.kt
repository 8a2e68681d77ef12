package radio.binding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * `val binding by ViewBindingDelegate(XBinding::bind)`: binds the fragment's view (or the activity's content view)
 * on first use and keeps the binding while that view stays the same.
 */
class ViewBindingDelegate<T : ViewBinding>(private val bind: (View) -> T) {
    private var binding: T? = null

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T = bindTo(thisRef.requireView())

    operator fun getValue(thisRef: Activity, property: KProperty<*>): T =
        bindTo(thisRef.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    private fun bindTo(view: View): T = binding?.takeIf { it.root === view } ?: bind(view).also { binding = it }
}
