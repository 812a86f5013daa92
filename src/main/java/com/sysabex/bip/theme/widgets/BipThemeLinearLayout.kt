package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.ThemeManager

/** A linear layout of the themed screens; a highlight attribute, when set, gives its background colour. */
open class BipThemeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), ThemeAware {
    private var highlightAttr: Int? = null

    /** Paints the background with the colour the attribute names, now and on every theme change. */
    fun setHighlightAttr(attr: Int) {
        highlightAttr = attr
        applyTheme(ThemeManager.getCurrentTheme())
    }

    override fun applyTheme(theme: Theme) {
        highlightAttr?.let { setBackgroundColor(theme.getColor(it)) }
    }
}
