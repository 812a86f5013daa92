/*
 * Produces the preview bitmap by having the listener's zoomable view take a screenshot of its own
 * content view.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import android.graphics.Bitmap

internal class UpdateBottomPreviewScreenshot(
    private val listener: OnPhotoEditorListenerImpl,
) : () -> Bitmap {

    override fun invoke(): Bitmap = listener.binding.zoomableView.run { takeScreenshot(contentView) }
}
