/*
 * Wraps a DeleteOverlay call and its click callback as a ComposeContent object.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable

class DeleteOverlayContent(
    private val onDeleteClick: () -> Unit
) : ComposeContent {
    @Composable
    override fun invoke() {
        DeleteOverlay(onDeleteClick)
    }
}
