/*
 * Logs a failed preview update under the PhotoEditorListener tag, passing the error's message and
 * the error itself.
 */
package com.sysabex.bip.ui.chat.gallery.selected

import com.sysabex.bip.logger.AppLogger

internal object UpdateBottomPreviewError : (Throwable) -> Unit {

    override fun invoke(error: Throwable) = AppLogger.error("PhotoEditorListener", error.message, error)
}
