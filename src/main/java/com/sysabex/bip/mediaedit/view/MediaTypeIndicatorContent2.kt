/*
 * Does the same as MediaTypeIndicatorContent but with a block body, forwarding one media item to
 * MediaTypeIndicator.
 */
package com.sysabex.bip.mediaedit.view

import androidx.compose.runtime.Composable
import com.sysabex.bip.mediaedit.model.MediaItem2

class MediaTypeIndicatorContent2(private val item: MediaItem2) : ComposeContent {
    @Composable
    override fun invoke() {
        MediaTypeIndicator(item)
    }
}
