/*
 * Handles an error while stopping video by passing the throwable to the recorder's stop-error
 * notification.
 */
package com.sysabex.bip.camera.cameraV2

class BipMediaRecorderV2StopVideoRecord(recorder: BipMediaRecorderV2) : (Throwable) -> Unit {
    val BipMediaRecorderV2 = recorder

    override operator fun invoke(p1: Throwable) {
        BipMediaRecorderV2.notifyStopError(p1)
    }
}
