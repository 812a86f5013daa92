/*
 * Scales a graphics layer uniformly, copying one State value to both axes each time the layer
 * block runs.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AnimatedOptionScaleBlock(private val scale: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = scale.value
        graphicsLayer.scaleY = scale.value
    }
}
