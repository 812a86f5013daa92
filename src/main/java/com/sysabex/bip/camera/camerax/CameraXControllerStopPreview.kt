/*
 * Stops the preview as soon as it is invoked rather than on subscription: it emits a camera event
 * with code 5, unbinds every use case, clears the preview-bound flag and returns true.
 */
package com.sysabex.bip.camera.camerax

import com.sysabex.bip.camera.data.CameraEvent
import io.reactivex.Single
import io.reactivex.SingleSource

class CameraXControllerStopPreview(controller: BipCamerax) : (Boolean) -> SingleSource<out Boolean> {
    val controller=controller
    override fun invoke(it: Boolean): SingleSource<out Boolean> {
        controller.eventSubject.onNext(CameraEvent(5, controller, null))
        controller.cameraProvider.unbindAll()
        controller.previewBound = false
        return Single.just(true)
    }
}
