package com.galrator.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The wallet SDK's screen toolbar. */
class CVToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs)
