/*
 * Error consumer for the crop preview that logs the throwable's message and stack under the
 * SelectedMediaPresenter tag.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import com.sysabex.bip.logger.AppLogger

private object CropPreviewErrorHandler :
    Function1<Throwable, Unit> {
    override fun invoke(th: Throwable) {
        AppLogger.error("SelectedMediaPresenter", th.message, th)
    }
}
