/*
 * Draw callback that paints the shadow. It goes through the framework Paint to set a blur mask
 * filter, then fills a thin rectangle across the full width at the top.
 */
package com.sysabex.backup.ui.compose

import android.graphics.BlurMaskFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws a thin blurred line along the top edge as the button's shadow.
private class SubmitButtonShadowDraw(private val shadowColor: Int) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawContext.canvas.run {
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()
            // spread is both the blur radius and the rectangle's height, so a 2px band is drawn
            // and then blurred.
            val spread = 2f
            frameworkPaint.maskFilter = BlurMaskFilter(spread, BlurMaskFilter.Blur.NORMAL)
            // shadowColor is a packed ARGB Int, the form the framework Paint takes.
            frameworkPaint.color = shadowColor

            drawRect(
                0f,
                0f,
                drawScope.size.width,
                spread,
                paint
            )
        }
    }
}
