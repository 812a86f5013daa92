package o

import android.view.View

/** Visibility of views. */
object ViewUtils2 {
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)
}
