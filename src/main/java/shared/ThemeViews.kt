package shared

import android.view.View
import android.widget.TextView
import o.BipTheme

/** A list that names the section (e.g. first letter) of each adapter position. */
interface SectionProvider {
    fun getSectionTitle(position: Int): String?
}

/** Paints [view]'s background with the theme's [attr]. */
fun BipTheme.applyBackground(view: View, attr: Int) = applyBackground(attr, view)

/** Paints [view]'s text with the theme's colour [attr]. */
fun BipTheme.applyTextColor(view: TextView, attr: Int) = applyTextColor(attr, view)
