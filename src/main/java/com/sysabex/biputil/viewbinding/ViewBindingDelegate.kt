package com.sysabex.biputil.viewbinding

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made by [bind] from the fragment on first read after its view exists and
 * dropped when the view is destroyed.
 */
class ViewBindingDelegate<T : ViewBinding>(private val bind: (Fragment) -> T) : ReadOnlyProperty<Fragment, T> {
    internal var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val made = bind(thisRef)
        val lifecycle = thisRef.viewLifecycleOwner.lifecycle
        binding = made
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // The view is already gone: hand this binding out once, then drop it.
            Handler(Looper.getMainLooper()).post(GetValueBindingAction(this))
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    ClearBindingAction(this@ViewBindingDelegate).invoke()
                }
            })
        }
        return made
    }
}

/** The delegate under the name its clearing actions use. */
internal typealias ViewBindingPropertyDelegate = ViewBindingDelegate<*>

/** A fragment's view binding from its view through the binding class's bind(View). */
fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (View) -> T): ViewBindingDelegate<T> =
    ViewBindingDelegate { fragment -> bind(fragment.requireView()) }

/** [viewBindingFragment] under the name the avatar options sheet uses. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ViewBindingDelegate<T> = viewBindingFragment(bind)

/**
 * A fragment's view binding of the type [T] names: made by the binding class's static bind(Fragment) (a binding built
 * from the fragment's view by its binder), else by its bind(View).
 */
inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ViewBindingDelegate<T> =
    ViewBindingDelegate { fragment -> bindingOf(T::class.java, fragment) }

@PublishedApi
internal fun <T : ViewBinding> bindingOf(type: Class<T>, fragment: Fragment): T {
    val made = try {
        type.getMethod("bind", Fragment::class.java).invoke(null, fragment)
    } catch (e: NoSuchMethodException) {
        type.getMethod("bind", View::class.java).invoke(null, fragment.requireView())
    }
    return type.cast(made)!!
}
