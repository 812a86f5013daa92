/*
 * Packages one media item, its selection flag, and its item and delete callbacks as a
 * ComposeContent that forwards them to MediaPreviewItem.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable
import com.sysabex.bip.mediaedit.model.MediaItem2

class MediaPreviewItemContent(
    private val item: MediaItem2,
    private val isSelected: Boolean,
    private val onItemClick: () -> Unit,
    private val onDeleteClick: () -> Unit
) : ComposeContent {
    @Composable
    override fun invoke() {
        MediaPreviewItem(item, isSelected, onItemClick, onDeleteClick)
    }
}
