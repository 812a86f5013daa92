/*
 * Error callback that logs a failed camera open under the CameraPreview tag.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object OpenCameraErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "openCamera", e)
    }
}
