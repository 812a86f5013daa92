package com.sysabex.bip.theme.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The app's floating action button, as the themed layouts (e.g. the video quality picker) declare it. */
class BipThemeFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FloatingActionButton(context, attrs)
