/*
 * Switches between the back and front cameras given the list of available ids. It unbinds all use
 * cases and marks the preview as unbound, so the preview must be opened again for the new id it
 * returns.
 */
package com.sysabex.bip.camera.camerax

import com.sysabex.bip.camera.exceptions.BipCameraException
import io.reactivex.Single
import io.reactivex.SingleSource

class CameraXControllerToggleCamera1(controller: BipCamerax) : (List<String>) -> SingleSource<out String> {
    val controller=controller
    override fun invoke(cameraIds: List<String>): SingleSource<out String> {
        // A list with fewer than two ids throws inside the mapper, and the stream delivers this as
        // an error.
        if (cameraIds.size < 2) {
            throw BipCameraException("device does not have two cameras")
        }
        controller.cameraProvider.unbindAll()
        // BACK becomes FRONT, while FRONT and any other value, including null, become BACK.
        controller.cameraId = if (controller.cameraId == "BACK") {
            "FRONT"
        } else if (controller.cameraId == "FRONT") {
            "BACK"
        } else {
            "BACK"
        }
        controller.previewBound = false
        return Single.just(controller.cameraId!!)
    }
}
