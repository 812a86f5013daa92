/*
 * Stores the incoming Boolean as the controller's zoomEnabled, then yields an Int for the next
 * step. That Int is the result of CameraXActionCallable with 3 when zoom is enabled, and 0
 * otherwise.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.camerax.CameraXActionCallable
import com.sysabex.bip.camera.camerax.CameraXController
import io.reactivex.Single
import io.reactivex.SingleSource

internal class PrepareZoomEnabledMapper(
    private val controller: CameraPreviewController
) : (Boolean) -> SingleSource<out Int> {
    override fun invoke(it: Boolean): SingleSource<out Int> {
        controller.zoomEnabled = it
        return if (controller.zoomEnabled) {
            Single.fromCallable(
                CameraXActionCallable(
                    controller.getCameraController() as CameraXController,
                    3
                )
            )
        } else {
            // When zoom is disabled, no camera call is made and the next step receives 0.
            Single.just(0)
        }
    }
}
