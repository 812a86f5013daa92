/*
 * Function object that writes each reported IntSize into the given MutableState, so composables
 * reading that state recompose with the new size.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class PasswordViewSizeUpdater(
    private val sizeState: MutableState<IntSize>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        sizeState.value = size
    }
}
