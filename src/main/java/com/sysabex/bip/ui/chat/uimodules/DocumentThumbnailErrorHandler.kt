/*
 * Handles a failed document thumbnail load by showing the file-type icon for the document subtype
 * and logging the error.
 */
package com.sysabex.bip.ui.chat.uimodules

import com.google.android.material.imageview.ShapeableImageView
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.ChatHelper

internal class DocumentThumbnailErrorHandler(
    private val documentSubType: String,
    private val view: ShapeableImageView,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The icon replaces any image the view held, so the view shows the file type instead of a
        // thumbnail.
        view.setImageResource(ChatHelper.getFileIconResource(documentSubType))
        AppLogger.logError("MessagePreviewHelperI", "loadDocumentThumbnail - ${error.message}", error)
    }
}
