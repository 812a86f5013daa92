package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.ui.unit.dp

/** Sets up drag anchors for start and end positions */
internal object DragAnchorSetup : (DraggableAnchorsConfig<DragAnchors>) -> Unit {
    override fun invoke(anchors: DraggableAnchorsConfig<DragAnchors>) {
        anchors.at(DragAnchors.Start, 0f)
        // End sits 220 dp above Start; dp.value is scaled by the display density to get
        // pixels.
        anchors.at(
            DragAnchors.End,
            (-220).dp.value * com.sysabex.biputil.ViewUtils.getDensity()
        )
    }
}
