package com.sysabex.bip.camera.camerax

import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.exceptions.BipCameraException
import java.util.concurrent.Callable

/**
 * CameraX steps that bind a camera. 0: binds the open camera to the preview (the argument is the preview's
 * controller) and says so with state 4; 1: opens the camera of the facing given (the argument) with state 1.
 */
class CameraXOpenCallable(private val controller: CameraXController, private val argument: Any?, private val selector: Int) :
    Callable<Boolean> {
    override fun call(): Boolean {
        if (selector == 1) {
            val facing = argument as String
            if (!controller.cameraProvider.bind(facing)) throw BipCameraException("no camera facing $facing")
            controller.cameraId = facing
            controller.eventSubject.onNext(CameraEvent(1, controller, null))
            return true
        }
        val facing = controller.cameraId ?: return false
        if (!controller.cameraProvider.bind(facing)) return false
        if (!controller.previewBound) {
            controller.previewBound = true
            controller.eventSubject.onNext(CameraEvent(4, controller, null))
        }
        return true
    }
}
