/*
 * Function object that outlines a password row as a 3-pixel rounded stroke in the given state
 * color with 20-pixel corner radii, starting 8sp below the top of the drawing area.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.sp

private class PasswordRowStateDrawer(
    private val backgroundStateColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The 8sp is converted using the scope's density and font scale; at density 2 and font
        // scale 1 it is 16px, so a 300x120 area gets a 300x104 outline running from y=16 down to
        // y=120.
        val heightToDraw = with(drawScope) { 8.sp.toPx() }
        drawScope.drawRoundRect(
            color = backgroundStateColor,
            size = Size(drawScope.size.width, drawScope.size.height - heightToDraw),
            style = Stroke(3f),
            topLeft = Offset(0f, heightToDraw),
            cornerRadius = CornerRadius(20f, 20f),
        )
    }
}
