/*
 * Reacts to camera state events on the preview controller and logs each state. State 1 marks the
 * camera opened and restarts the preview, while state 4 only restarts it. State 3 logs the error
 * and may refresh, and states 2 and 5 do nothing.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.exceptions.BipCameraException
import com.sysabex.bip.logger.AppLogger

internal class CameraEventListener(
    private val controller: CameraPreviewController
) : (CameraEvent) -> Unit {
    override fun invoke(event: CameraEvent) {
        val state = event.state
        AppLogger.info("CameraPreview", "camera state: $state")
        when (state) {
            1 -> {
                controller.onCameraOpened()
                CameraPreviewController.restartPreview(controller)
            }
            4 -> {
                CameraPreviewController.restartPreview(controller)
            }
            3 -> {
                val err = event.error
                AppLogger.error("CameraPreview", "camera state error", err)
                AppLogger.info("CameraPreview", "camera error msg: $err")
                // Only a BipCameraException with shouldRefreshCamera set triggers refresh; any
                // other error, including null, is only logged.
                if (err is BipCameraException && err.shouldRefreshCamera) {
                    AppLogger.info("CameraPreview", "texture is null, won't refresh")
                    controller.refresh()
                }
            }
            2, 5 -> {}
            else -> AppLogger.info("CameraPreview", "unknown camera state: $state")
        }
    }
}
