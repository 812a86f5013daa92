package com.galrator.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The wallet SDK's PIN entry row. */
class CVPinLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
