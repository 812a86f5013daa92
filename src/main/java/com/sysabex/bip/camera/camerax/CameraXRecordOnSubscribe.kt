package com.sysabex.bip.camera.camerax

import androidx.camera.video.PendingRecording
import com.sysabex.bip.camera.data.CameraVideoEvent
import com.sysabex.biputil.media.MediaFile
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Runs a CameraX recording: state 1 when it starts, 2 each second with the time so far, 3 when it ends (stopped, or
 * after the longest duration, which stops it).
 */
class CameraXRecordOnSubscribe(
    private val controller: BipCamerax,
    private val pendingRecording: PendingRecording,
    private val maxDuration: Long,
    private val item: MediaFile,
) : ObservableOnSubscribe<CameraVideoEvent> {
    override fun subscribe(emitter: ObservableEmitter<CameraVideoEvent>) {
        val recording = pendingRecording.start()
        controller.Recording = recording
        val start = System.currentTimeMillis()
        emitter.onNext(CameraVideoEvent(1, controller, item.path, 0L))
        val ticks = Observable.interval(1, TimeUnit.SECONDS).subscribe {
            val duration = System.currentTimeMillis() - start
            if (recording.isStopped || (maxDuration > 0 && duration >= maxDuration)) {
                if (!recording.isStopped) CameraXControllerStopRecording(controller).invoke(duration)
                emitter.onNext(CameraVideoEvent(3, controller, item.path, duration))
                emitter.onComplete()
            } else {
                emitter.onNext(CameraVideoEvent(2, controller, item.path, duration))
            }
        }
        emitter.setCancellable { ticks.dispose() }
    }
}
