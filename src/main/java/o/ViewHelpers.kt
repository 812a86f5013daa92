package o

import android.content.Context
import android.view.View
import android.widget.TextView

/** Shows (VISIBLE) or hides (GONE) every view given. */
fun setViewsVisible(visible: Boolean, vararg views: View?) {
    val visibility = if (visible) View.VISIBLE else View.GONE
    views.forEach { it?.visibility = visibility }
}

object StringResourceUtils {
    @JvmStatic
    fun getString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)
}

object ThemeHelper {
    /** Paints the text with the colour resource as the theme gives it. */
    @JvmStatic
    fun setTextColor(theme: BipTheme, view: TextView, colorRes: Int) {
        view.setTextColor(theme.colorOf(colorRes))
    }
}

