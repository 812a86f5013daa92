package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import com.sysabex.biputil.ui.base.components.BipButton

/** A button of the themed screens, beside BipThemeTextView and BipThemeImageView. */
open class BipThemeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : BipButton(context, attrs, defStyleAttr) {

    /** The button's text takes the theme's primary text colour (as BipThemeTextView's does). */
    /** [applyTheme] under the name the navigation customization's rows call. */
    fun onThemeChanged(theme: com.sysabex.bip.theme.Theme) = applyTheme(theme)

    /** [applyTheme] under the name the channel rows call. */
    fun updateTheme(theme: com.sysabex.bip.theme.Theme) = applyTheme(theme)

    open fun applyTheme(theme: com.sysabex.bip.theme.Theme) {
        setTextColor(theme.getColor(com.sysabex.bip.R.attr.themeTextPrimaryColor))
    }

    /** E2EModule's shared sender key store (its import names it here), over the E2E key store's records. */
    class SharedSenderKeyStoreImpl(val data: core.KeyStoreDataManager) : core.SharedSenderKeyStore
}
