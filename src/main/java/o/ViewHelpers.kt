package o

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sysabex.biputil.ViewUtils

/** Shows (VISIBLE) or hides (GONE) every view given. */
fun setViewsVisible(visible: Boolean, vararg views: View?) = ViewUtils.setViewsVisible(visible, *views)

object StringResourceUtils {
    @JvmStatic
    fun getString(context: Context?, resId: Int, vararg args: Any?): String = (context ?: com.sysabex.bip.AppContextHolder.context).getString(resId, *args)
}

object ThemeHelper {
    /** Paints the text with the colour resource as the theme gives it. */
    @JvmStatic
    fun setTextColor(theme: BipTheme, view: TextView, colorRes: Int) {
        view.setTextColor(theme.colorOf(colorRes))
    }
}

