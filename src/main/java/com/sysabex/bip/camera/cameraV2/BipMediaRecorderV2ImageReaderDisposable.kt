/*
 * Handles a stream error by first releasing the recorder's camera with a true flag and then
 * reporting the throwable through the recorder.
 */
package com.sysabex.bip.camera.cameraV2

class BipMediaRecorderV2ImageReaderDisposable(recorder: BipMediaRecorderV2) : (Throwable) -> Unit {
    val BipMediaRecorderV2 = recorder

    override operator fun invoke(p1: Throwable) {
        BipMediaRecorderV2.releaseCamera(true)
        BipMediaRecorderV2.reportError(p1)
    }
}
