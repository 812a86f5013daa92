/*
 * Error callback that logs a failed preview start under the CameraPreview tag.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object StartPreviewErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "startPreview", e)
    }
}
