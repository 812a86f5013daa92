/*
 * Timer tick callback that ignores the tick value, measures milliseconds since recordStartTime
 * and, only when a media file path exists, sets state 2 and emits a code 2 event.
 */
package com.sysabex.bip.camera.cameraV1

import com.sysabex.bip.camera.data.VideoRecordEvent

internal class VideoRecordStartTimer(private val recorder: BipMediaRecorderV1) : (Long) -> Unit {

    override fun invoke(p1: Long) {
        val duration = System.currentTimeMillis() - recorder.recordStartTime
        recorder.mediaFile?.path?.let {
            recorder.state = 2
            recorder.emitter?.onNext(
                VideoRecordEvent(
                    2, recorder.camera, it, duration
                )
            )
        }
    }
}
