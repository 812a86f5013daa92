/*
 * Success callback that logs the Boolean result of starting the preview.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.logger.AppLogger

internal object StartPreviewResultLogger : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        AppLogger.info("CameraPreview", "startPreview success res: $b")
    }
}
