/*
 * Maps the drag state's current pixel offset to a vertical IntOffset with x always 0, rounding to
 * the nearest pixel, so -219.6 becomes -220. The Density argument is unused, and requireOffset
 * throws if no offset is set yet.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class DraggableButtonOffset(
    private val draggableState: AnchoredDraggableState<DragAnchors>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset =
        IntOffset(0, draggableState.requireOffset().roundToInt())
}
