package o

import android.view.View

/** Visibility of several views at once. */
object DimenUtils {
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)
}
