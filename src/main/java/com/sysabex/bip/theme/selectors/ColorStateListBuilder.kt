package com.sysabex.bip.theme.selectors

import android.content.res.ColorStateList
import android.graphics.Color
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.theme.Theme
import kotlin.math.roundToInt

/**
 * Builds a ColorStateList (text colours, checkbox and input-box tints) from per-state colours.
 * Each state stands under every name callers use for it. Pressed, focused, checked and selected
 * come before the plain state; primarySpec is the enabled look and secondarySpec the disabled one.
 */
class ColorStateListBuilder(private val theme: Theme) {
    private val plain = ColorSpec()

    @JvmField val normal = plain
    @JvmField val normalSpec = plain
    @JvmField val normalState = plain
    @JvmField val defaultState = plain
    @JvmField val uncheckedState = plain
    @JvmField val pressed = ColorSpec()
    @JvmField val pressedSpec = pressed
    @JvmField val focusedState = ColorSpec()
    @JvmField val checkedState = ColorSpec()
    @JvmField val selectedState = ColorSpec()
    @JvmField val primarySpec = ColorSpec()
    @JvmField val secondarySpec = ColorSpec()

    /** Colours (not attributes) of the checked and unchecked states. */
    var checkedColor: Int?
        get() = checkedState.color
        set(value) { checkedState.color = value }
    var uncheckedColor: Int?
        get() = plain.color
        set(value) { plain.color = value }

    private var alpha: Float? = null

    /** Alpha (0..1) of the states that have none of their own, the disabled look among them. */
    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    /** Null when no state has a colour. */
    fun build(): ColorStateList? {
        val context = AppContextHolder.context()
        val states = ArrayList<IntArray>()
        val colors = ArrayList<Int>()
        fun add(state: IntArray, spec: ColorSpec, alphaFallback: Float?) {
            val value = spec.fill() ?: spec.tintColor ?: return
            var color = ColorSpec.resolve(value, theme, context)
            val a = spec.alpha ?: alphaFallback
            if (a != null) color = Color.argb((a * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
            states += state
            colors += color
        }
        add(intArrayOf(android.R.attr.state_pressed), pressed, alpha)
        add(intArrayOf(android.R.attr.state_focused), focusedState, alpha)
        add(intArrayOf(android.R.attr.state_checked), checkedState, alpha)
        add(intArrayOf(android.R.attr.state_selected), selectedState, alpha)
        add(intArrayOf(android.R.attr.state_enabled), primarySpec, null)
        add(intArrayOf(-android.R.attr.state_enabled), secondarySpec, alpha)
        add(IntArray(0), plain, alpha)
        if (colors.isEmpty()) return null
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    fun buildColorStateList(): ColorStateList? = build()
}
