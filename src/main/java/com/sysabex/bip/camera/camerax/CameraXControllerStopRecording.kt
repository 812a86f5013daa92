/*
 * Stops and clears the controller's active recording, if there is one, and ignores the Long
 * argument.
 */
package com.sysabex.bip.camera.camerax

class CameraXControllerStopRecording(controller: BipCamerax) : (Long) -> Unit {

    val controller =controller
    override fun invoke(p1: Long) {
        controller.Recording?.stop()
        controller.Recording = null

    }
}
