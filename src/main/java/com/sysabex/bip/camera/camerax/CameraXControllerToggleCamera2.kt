/*
 * Takes the chosen camera id and returns a Single that opens the camera through
 * CameraXOpenCallable with that id and argument 1.
 */
package com.sysabex.bip.camera.camerax

import io.reactivex.Single
import io.reactivex.SingleSource

class CameraXControllerToggleCamera2(controller: BipCamerax) : (String) -> SingleSource<out Boolean> {
    val controller=controller
    override fun invoke(p1: String): SingleSource<out Boolean> {
       return Single.fromCallable(CameraXOpenCallable(controller,p1,1))
    }
}
