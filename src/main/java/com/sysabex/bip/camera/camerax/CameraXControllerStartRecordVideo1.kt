/*
 * Turns an upstream boolean, which is ignored, into a Single that runs CameraXActionCallable for
 * the controller with argument 0.
 */
package com.sysabex.bip.camera.camerax

import io.reactivex.Single
import io.reactivex.SingleSource

class CameraXControllerStartRecordVideo1(controller: BipCamerax) : (Boolean) -> SingleSource<out Unit> {
    val controller=controller
    override fun invoke(it: Boolean): SingleSource<out Unit> {
        return Single.fromCallable(CameraXActionCallable(controller, 0))
    }
}
