package com.sysabex.bip.camera.camerax

import com.sysabex.bip.camera.data.CameraEvent
import java.util.concurrent.Callable

/**
 * CameraX steps without an argument. 0: before a recording, a running one is stopped (Unit); 2: closes the camera,
 * unbinding it, with state 2 (true when one was open); 3: the largest zoom step (none with CameraX here: 0).
 */
class CameraXActionCallable<T>(private val controller: CameraXController, private val selector: Int) : Callable<T> {
    @Suppress("UNCHECKED_CAST")
    override fun call(): T = when (selector) {
        0 -> {
            controller.Recording?.stop()
            controller.Recording = null
            Unit as T
        }
        2 -> {
            val wasOpen = controller.cameraId != null
            controller.cameraProvider.unbindAll()
            controller.previewBound = false
            controller.cameraId = null
            if (wasOpen) controller.eventSubject.onNext(CameraEvent(2, controller, null))
            wasOpen as T
        }
        else -> 0 as T
    }
}
