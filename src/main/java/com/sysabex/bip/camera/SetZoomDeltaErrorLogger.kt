/*
 * Logs zoom delta failures under the shared setZoom label, like the other zoom loggers.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object SetZoomDeltaErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "setZoom", e)
    }
}
