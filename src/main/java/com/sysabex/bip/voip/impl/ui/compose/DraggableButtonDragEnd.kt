/*
 * Checks the drag state once a drag ends and acts only when the state rests at the End anchor.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableState

internal suspend fun draggableButtonDragEnd(
    draggableState: AnchoredDraggableState<DragAnchors>,
    onDragCompleted: () -> Unit,
    enabledDraggable: MutableState<Boolean>
) {
    if (draggableState.currentValue == DragAnchors.End) {
        // This is cleared before the callback runs, so any code reached from onDragCompleted
        // already sees dragging as disabled.
        enabledDraggable.value = false
        onDragCompleted()
    }
}
