/*
 * Wraps a MediaTypeIndicator call for one media item as a ComposeContent object.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable
import com.sysabex.bip.mediaedit.model.MediaItem2

class MediaTypeIndicatorContent(private val item: MediaItem2) : ComposeContent {
    @Composable override fun invoke() = MediaTypeIndicator(item)
}
