/*
 * Shows one gallery item as a 68 dp thumbnail with no selection and no click effect. It reuses
 * galleryThumbnail, with -1 as selectedIndex and a no-op action.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem

internal class BottomPreviewLineThumbnail(
    private val mediaItem: CustomGalleryItem,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        galleryThumbnail(
            modifier = Modifier
                .size(68.dp),
            mediaItem = mediaItem,
            selectedIndex = -1,
            submitAction = BottomPreviewLineNoOpAction,
        )
    }
}
