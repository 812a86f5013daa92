package o

import android.view.View

/** Visibility of views. */
object ViewUtils2 {
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)

    @JvmStatic
    fun dpToPx(dp: Float): Int = com.sysabex.biputil.ViewUtils.dpToPx(dp)
}
