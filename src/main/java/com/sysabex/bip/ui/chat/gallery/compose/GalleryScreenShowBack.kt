/*
 * Handler that submits ShowBackAction to the captured view model on every invocation.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.model.ShowBackAction

internal class GalleryScreenShowBack(
    private val viewModel: GalleryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.submitAction(ShowBackAction)
    }
}
