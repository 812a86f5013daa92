package com.sysabex.bip.theme.selectors

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import o.BipTheme

/** A two-state background: the active drawable for activated/focused/checked views, the normal one otherwise. */
class CheckboxDrawableBuilder(private val context: Context?, private val theme: BipTheme) {
    class State {
        var drawable: Drawable? = null
    }

    val normalState = State()
    val activeState = State()

    fun build(): StateListDrawable = StateListDrawable().apply {
        activeState.drawable?.let {
            addState(intArrayOf(android.R.attr.state_activated), it)
            addState(intArrayOf(android.R.attr.state_checked), it)
        }
        normalState.drawable?.let { addState(IntArray(0), it) }
    }
}
