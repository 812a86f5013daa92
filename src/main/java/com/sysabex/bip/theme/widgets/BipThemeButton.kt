package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import com.sysabex.biputil.ui.base.components.BipButton

/** A button of the themed screens, beside BipThemeTextView and BipThemeImageView. */
open class BipThemeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : BipButton(context, attrs, defStyleAttr)
