/*
 * Returns the selection-mode flag fixed at construction, which never changes.
 */
package com.sysabex.bip.ui.search.holder

internal class ApplySelection(
    private val isSelectionModeActive: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        return isSelectionModeActive
    }
}
