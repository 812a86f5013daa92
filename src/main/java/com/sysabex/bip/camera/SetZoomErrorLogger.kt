/*
 * Error callback that logs a failed zoom change under the setZoom label.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object SetZoomErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "setZoom", e)
    }
}
