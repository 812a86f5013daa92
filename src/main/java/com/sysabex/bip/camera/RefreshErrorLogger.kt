/*
 * Error callback that logs a failed refresh under the CameraPreview tag.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object RefreshErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("CameraPreview", "refresh", e)
    }
}
