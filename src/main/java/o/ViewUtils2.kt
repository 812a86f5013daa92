package o

import android.view.View

/** Visibility of one view. */
object ViewUtils2 {
    @JvmStatic
    fun setVisible(visible: Boolean, view: View?) = setViewsVisible(visible, view)
}
