/*
 * Stores the incoming Int as the controller's zoomLevel and always continues with true, so the
 * chain goes on whether or not an active camera exists.
 */
package com.sysabex.bip.camera

import io.reactivex.Single
import io.reactivex.SingleSource

internal class PrepareZoomLevelMapper(
    private val controller: CameraPreviewController
) : (Int) -> SingleSource<out Boolean> {
    override fun invoke(it: Int): SingleSource<out Boolean> {
        controller.zoomLevel = it
        val activeCamera = controller.activeCamera
        if (activeCamera != null) {
            val zoomLevel = controller.zoomLevel
        }
        return Single.just(true)
    }
}
