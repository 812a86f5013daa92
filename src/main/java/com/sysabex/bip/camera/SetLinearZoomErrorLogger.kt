/*
 * Logs linear zoom failures, using the same setZoom label as plain zoom.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object SetLinearZoomErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "setZoom", e)
    }
}
