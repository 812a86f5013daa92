package o

import android.view.View

/** Showing and hiding views: hidden views are GONE, so they take no room. */
object ViewExtensions {

    /** A view a screen may not have (null) is left alone. */
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Shown while the condition holds, else hidden. */
    @JvmStatic
    fun showIf(view: View, condition: () -> Boolean) {
        if (condition()) show(view) else hide(view)
    }
}
