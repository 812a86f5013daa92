package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import com.sysabex.biputil.ui.base.components.BipTextView

/** A text view of the themed screens (written minimally for the battery-optimization popup). */
open class BipThemeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : BipTextView(context, attrs, defStyleAttr)
