package com.sysabex.bip.theme.selectors

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import kotlin.math.roundToInt

/**
 * Builds a state-list drawable (row backgrounds, check and radio icons) from per-state looks.
 * Each state stands under every name callers use for it; pressed, focused, checked and selected
 * come before the plain state. A state shows its drawable (or drawable resource, tinted with its
 * colour), else a rounded shape filled with its colour and outlined with its stroke colour.
 * borderColors/fillColors/colorSpec give one kind of colour per state. A feedback drawable
 * (fallback, stateDrawable) is laid over the result.
 */
open class BackgroundSelector @JvmOverloads constructor(context: Context? = null, theme: Theme? = null) {
    private val context: Context = context ?: AppContextHolder.context()
    private var theme: Theme = theme ?: ThemeManager.getCurrentTheme()

    private val plain = ColorSpec()
    private val selectedSpec = ColorSpec()
    private val checkedSpec = ColorSpec()

    @JvmField val normal = plain
    @JvmField val normalColor = plain
    @JvmField val normalState = plain
    @JvmField val defaultShape = plain
    @JvmField val defaultState = plain
    @JvmField val uncheckedState = plain
    @JvmField val smileSpec = plain
    @JvmField val pressed = ColorSpec()
    @JvmField val pressedShape = pressed
    @JvmField val selectedColor = selectedSpec
    @JvmField val selectedState = selectedSpec
    @JvmField val dragSpec = selectedSpec
    @JvmField val checkedState = checkedSpec
    @JvmField val keyboardSpec = checkedSpec
    /** The icon shown while checked or selected (onRes), tinted with its colour; nothing otherwise. */
    @JvmField val iconSpec = ColorSpec()
    @JvmField val borderColors = ColorSpec()
    @JvmField val fillColors = ColorSpec()
    @JvmField val colorSpec = ColorSpec()
    @JvmField val fallback = ColorSpec()
    @JvmField val stateDrawable = fallback
    @JvmField val backgroundState = fallback

    private var radiusDp = 0f
    private var strokeWidthDp = 0f

    fun setRadius(radiusDp: Float) {
        this.radiusDp = radiusDp
    }

    fun setStrokeWidth(widthDp: Float) {
        strokeWidthDp = widthDp
    }

    fun build(): Drawable {
        val list = StateListDrawable()
        add(list, intArrayOf(android.R.attr.state_pressed), pressed, colorSpec.pressedColor, null)
        add(list, intArrayOf(android.R.attr.state_focused), ColorSpec(), colorSpec.focusedColor, null)
        add(list, intArrayOf(android.R.attr.state_checked), checkedSpec, null, null)
        add(list, intArrayOf(android.R.attr.state_checked), iconSpec, null, null)
        add(list, intArrayOf(android.R.attr.state_selected), selectedSpec, fillColors.selected, borderColors.selected)
        add(list, intArrayOf(android.R.attr.state_selected), iconSpec, null, null)
        add(list, IntArray(0), plain, fillColors.normal, borderColors.normal)
        val feedback = fallback.drawable ?: return list
        return LayerDrawable(arrayOf(list, feedback))
    }

    fun buildDrawable(): Drawable = build()

    /** The drawable of the current looks (a new build each call). */
    fun getDrawable(): Drawable = build()

    /** Paints with [theme] from now on; false when it is the theme already in use. */
    internal fun useTheme(theme: Theme): Boolean {
        if (theme === this.theme) return false
        this.theme = theme
        return true
    }

    private fun add(list: StateListDrawable, state: IntArray, spec: ColorSpec, fillOfKind: Int?, strokeOfKind: Int?) {
        val drawable = drawableOf(spec, fillOfKind, strokeOfKind) ?: return
        list.addState(state, drawable)
    }

    private fun drawableOf(spec: ColorSpec, fillOfKind: Int?, strokeOfKind: Int?): Drawable? {
        spec.drawable?.let { return it }
        spec.iconDrawableRes()?.let { res ->
            val icon = ContextCompat.getDrawable(context, res)?.mutate() ?: return null
            (spec.tintColor ?: spec.fill())?.let { icon.setTint(color(it, spec.alpha)) }
            return icon
        }
        val fill = spec.fill() ?: fillOfKind
        val stroke = spec.strokeColorAttr ?: strokeOfKind
        if (fill == null && stroke == null) return null
        val density = context.resources.displayMetrics.density
        return GradientDrawable().apply {
            cornerRadius = (spec.cornerRadius ?: radiusDp) * density
            setColor(if (fill != null) color(fill, spec.alpha) else Color.TRANSPARENT)
            if (stroke != null) setStroke((strokeWidthDp * density).roundToInt(), color(stroke, spec.alpha))
        }
    }

    private fun color(value: Int, alpha: Float?): Int {
        val color = ColorSpec.resolve(value, theme, context)
        return if (alpha == null) color
        else Color.argb((alpha * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
    }
}
