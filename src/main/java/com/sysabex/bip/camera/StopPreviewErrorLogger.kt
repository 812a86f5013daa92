/*
 * Error callback that logs a failed preview stop under the CameraPreview tag.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object StopPreviewErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "stopPreview", e)
    }
}
