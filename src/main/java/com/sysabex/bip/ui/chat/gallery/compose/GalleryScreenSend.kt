/*
 * Click handler that submits SendAction to the view model each time it is invoked.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import com.sysabex.bip.ui.chat.gallery.GalleryViewModel
import com.sysabex.bip.ui.chat.gallery.model.SendAction

internal class GalleryScreenSend(
    private val viewModel: GalleryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.submitAction(SendAction)
    }
}
