/*
 * Error callback that forwards any throwable to the recorder's handleError.
 */
package com.sysabex.bip.camera.cameraV1

internal class TakePhotoErrorHandler(private val recorder: BipMediaRecorderV1) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        recorder.handleError(p1)
    }
}
