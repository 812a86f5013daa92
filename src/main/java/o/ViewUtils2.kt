package o

import android.view.View

/** Visibility of views. */
object ViewUtils2 {
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = setViewsVisible(visible, *views)

    /** Shows the views when visible, else hides them (gone). */
    @JvmStatic
    fun setVisibility(visible: Boolean, views: Array<View?>) = setViewsVisible(visible, *views)

    @JvmStatic
    fun dpToPx(dp: Float): Int = com.sysabex.biputil.ViewUtils.dpToPx(dp)
}
