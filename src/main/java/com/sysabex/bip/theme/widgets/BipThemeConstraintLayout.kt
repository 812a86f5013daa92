package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.selectors.BackgroundSelector

/** A constraint layout of the themed screens; a background selector, when set, gives its background. */
open class BipThemeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ThemeAware {
    fun setBackgroundSelector(selector: BackgroundSelector) {
        background = selector.build()
    }

    /** Tints the background with the current theme's colour for [attr]. */
    fun applyBackgroundTint(attr: Int) {
        backgroundTintList = android.content.res.ColorStateList.valueOf(com.sysabex.bip.theme.ThemeManager.getAttrColor(attr))
    }

    /** The layout itself has nothing themed; subclasses paint their parts (and set a new selector) here. */
    override fun applyTheme(theme: Theme) {
    }
}
