/*
 * Error callback that logs a close failure under the CameraPreview tag.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object CloseErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "close", e)
    }
}
