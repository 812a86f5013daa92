/*
 * Maps a boolean from the previous step, which it ignores, to a Single that opens the camera
 * preview through CameraXOpenCallable with argument 0 when subscribed.
 */
package com.sysabex.bip.camera.camerax

import com.sysabex.bip.camera.CameraPreviewController
import io.reactivex.Single
import io.reactivex.SingleSource

class CameraXControllerStartPreview(controller: BipCamerax, previewController: CameraPreviewController) : (Boolean) -> SingleSource<out Boolean> {
    val controller=controller
    val previewController = previewController

    override fun invoke(it: Boolean): SingleSource<out Boolean> {
        return Single.fromCallable(CameraXOpenCallable(controller, previewController, 0))
    }
}
