/*
 * Handles the recording-start signal by emitting a video event that carries the media path and the
 * time elapsed since the recorder's start time.
 */
package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.camera.data.CameraVideoEvent

class BipMediaRecorderV2OnVideoRecordStart(recorder: BipMediaRecorderV2) : (Long) -> Unit {
    val BipMediaRecorderV2 = recorder

    override operator fun invoke(p1: Long) {
        // The Long argument is unused, and duration is wall-clock time, so a start time of 3000 at
        // a current time of 5000 gives 2000.
        val duration = System.currentTimeMillis() - BipMediaRecorderV2.mRecordStartTime
        // With a null media file or path, neither the state change to 2 nor the event happens.
        BipMediaRecorderV2.mediaFile?.path?.let {
            BipMediaRecorderV2.mRecordingState = 2
            BipMediaRecorderV2.mEmitter?.onNext(
                CameraVideoEvent(
                    2,
                    BipMediaRecorderV2.cameraDevice,
                    it, duration
                )
            )
        }
    }
}
