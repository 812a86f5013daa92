/*
 * Holds a view model, content type and media tab so GalleryScreen can be invoked again with the
 * same three arguments as a parameterless composable. Nothing is read from the view model at
 * construction.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.runtime.Composable
import com.sysabex.bip.ui.chat.gallery.ContentType
import com.sysabex.bip.ui.chat.gallery.GalleryMediaTab
import com.sysabex.bip.ui.chat.gallery.GalleryViewModel

internal class GalleryScreenRecompose(
    private val viewModel: GalleryViewModel,
    private val contentType: ContentType,
    private val galleryMediaTab: GalleryMediaTab,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GalleryScreen(viewModel = viewModel, contentType = contentType, galleryMediaTab = galleryMediaTab)
    }
}
