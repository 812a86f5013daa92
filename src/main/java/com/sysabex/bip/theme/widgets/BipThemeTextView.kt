package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.biputil.ui.base.components.BipTextView

/** A text view of the themed screens: applyTheme paints its text in the theme's primary text colour. */
open class BipThemeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : BipTextView(context, attrs, defStyleAttr) {

    /** applyTheme under the name the search rows call. */
    fun updateTheme(theme: Theme) = applyTheme(theme)

    open fun applyTheme(theme: Theme) {
        setTextColor(theme.getColor(R.attr.themeTextPrimaryColor))
    }
}
