/*
 * Builds a StateListDrawable from two solid GradientDrawables whose colours come from theme
 * attributes. The colour setters create the normal and active shapes, setShapeType reshapes them,
 * and build() maps view states to them.
 */
package com.sysabex.bip.theme.selectors

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import o.BipTheme

/** A two-state background: the active drawable for activated/focused/checked views, the normal one otherwise. */
class CheckboxDrawableBuilder(private val context: Context?, private val theme: BipTheme) {
    /**
     * Holds one state's drawable. It stays null until that state's colour setter runs, and build()
     * skips a null state.
     */
    class State {
        var drawable: Drawable? = null
    }

    val normalState = State()
    val activeState = State()

    /** 0: a rectangle, 1: an oval. */
    fun setShapeType(shapeType: Int) = apply {
        // Stored so that shapes made by later colour setters take the same form. Any value but 1
        // gives a rectangle.
        this.shapeType = shapeType
        // Reshapes drawables already made, so setShapeType may be called before or after the
        // colour setters.
        listOf(normalState, activeState).forEach {
            (it.drawable as? android.graphics.drawable.GradientDrawable)?.shape =
                if (shapeType == 1) android.graphics.drawable.GradientDrawable.OVAL else android.graphics.drawable.GradientDrawable.RECTANGLE
        }
    }

    fun setDefaultStateColorAttrId(attr: Int) = apply { normalState.drawable = shape(attr) }

    fun setActiveStateColorAttrId(attr: Int) = apply { activeState.drawable = shape(attr) }

    private var shapeType = 0

    private fun shape(attr: Int) = android.graphics.drawable.GradientDrawable().apply {
        shape = if (shapeType == 1) android.graphics.drawable.GradientDrawable.OVAL else android.graphics.drawable.GradientDrawable.RECTANGLE
        setColor(theme.getColor(attr))
    }

    /**
     * A StateListDrawable uses the first entry whose states the view has, so the active entries
     * come first and the empty state set, which matches every view, comes last. For example, a
     * checked view gets the active shape and an unchecked one the normal shape.
     */
    fun build(): StateListDrawable = StateListDrawable().apply {
        activeState.drawable?.let {
            addState(intArrayOf(android.R.attr.state_activated), it)
            addState(intArrayOf(android.R.attr.state_checked), it)
            addState(intArrayOf(android.R.attr.state_selected), it)
        }
        // With no normal drawable there is no catch-all entry, so a view in none of the three
        // active states matches nothing here.
        normalState.drawable?.let { addState(IntArray(0), it) }
    }
}
