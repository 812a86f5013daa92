/*
 * Draws a brush-size preview: a background circle filling the view's width in the theme's static
 * white color, with a second circle of currentRadius in the styled selected color drawn over it.
 * The selected color and the radius bounds come from XML attributes, and currentRadius starts at
 * the minimum.
 */
package com.sysabex.bip.photoeditor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager
import o.AttrColorResolver
import common.Logger
import o.ThemeAttributes

class BrushSizeView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val backgroundPaint: Paint
    private val selectedPaint: Paint
    val minRadius: Float
    var currentRadius: Float
    val maxRadius: Float

    init {
                val themeColors = ThemeManager.instance
        val colorUnSelected =  AttrColorResolver.resolve(ThemeAttributes.staticColorWhite)
        val colorSelected: Int
        // Load attributes
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.BrushSizeView, 0, 0)

        // Missing attributes fall back to 0, so an unset selected color is fully transparent and
        // both radius bounds become 0.
        colorSelected = a.getColor(
                R.styleable.BrushSizeView_selected_color,  0)
        minRadius = a.getDimension(R.styleable.BrushSizeView_selected_min_radius,0f)
        maxRadius = a.getDimension(R.styleable.BrushSizeView_selected_max_radius,0f)
        currentRadius = minRadius

        // The TypedArray is recycled only after every attribute has been read, because it must not
        // be used afterwards.
        a.recycle()
        backgroundPaint = Paint().apply {
            this.color = colorUnSelected
            isAntiAlias = true
        }
        selectedPaint = Paint().apply {
            this.color = colorSelected
            this.isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        Logger.debug("BrushSizeView", "onDraw() called with: canvas = $canvas")
        if (canvas == null) {
            return
        }
        // Width sets both center coordinates and the background radius. For example, a width of 80
        // gives a circle of radius 40 at (40, 40), whatever the height.
        val half: Float = (measuredWidth / 2F)
        canvas.drawCircle(half, half, half, backgroundPaint)
        // This circle is drawn second so it covers the background; a radius larger than half the
        // width spills past the background circle.
        canvas.drawCircle(half, half, currentRadius, selectedPaint)
    }
}
