/*
 * Forwards each GalleryAction it receives, unchanged, to the view model's submitAction.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.model.GalleryAction

internal class GalleryScreenSubmitRef1(
    private val viewModel: GalleryViewModel,
) : (GalleryAction) -> Unit {
    override fun invoke(p1: GalleryAction) {
        viewModel.submitAction(p1)
    }
}
