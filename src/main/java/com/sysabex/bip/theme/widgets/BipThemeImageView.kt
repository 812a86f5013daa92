package com.sysabex.bip.theme.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme

/** An image view of the themed screens: applyTheme tints it with the theme's action colour. */
open class BipThemeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** [applyTheme] under the name the list rows call. */
    fun setTheme(theme: Theme) = applyTheme(theme)

    /** applyTheme under the name the search rows call. */
    fun updateTheme(theme: Theme) = applyTheme(theme)

    open fun applyTheme(theme: Theme) {
        imageTintList = ColorStateList.valueOf(theme.getColor(R.attr.themeActionColor))
    }
}
