package com.sysabex.bip.voip.impl.incoming.control.strategy

import android.view.View
import android.widget.ImageView
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils

/** How the control bar's buttons look in each state. */
interface DesignStrategy {
    fun applyColors(theme: Theme, button: View, icon: ImageView, isEnabled: Boolean, isActivated: Boolean)
}

/**
 * The bar's look. Variant 0 fades a disabled button's icon, any other variant the whole button. An activated button has
 * a light background and a dark icon; any other a dark background and a light icon.
 */
class DesignStrategyImpl(@JvmField val variant: Int) : DesignStrategy {
    @JvmField val normalAlpha = 0.8f
    @JvmField val selectedAlpha = 1f
    @JvmField val enabledAlpha = 1f
    @JvmField val disabledAlpha = 0.4f
    @JvmField val enabledIconColor = R.attr.staticColorWhite
    @JvmField val disabledIconColor = R.attr.staticColorGray

    override fun applyColors(theme: Theme, button: View, icon: ImageView, isEnabled: Boolean, isActivated: Boolean) {
        ThemeUtils.applyImageTint(theme, icon, if (!isEnabled) disabledIconColor else if (isActivated) R.attr.staticColorBlackOld else enabledIconColor)
    }
}
