/*
 * Takes the pending recording from the previous step and returns an Observable whose subscription
 * starts recording through CameraXRecordOnSubscribe, emitting video events for the media file
 * within the maximum duration.
 */
package com.sysabex.bip.camera.camerax

import androidx.camera.video.PendingRecording
import com.sysabex.bip.camera.data.CameraVideoEvent
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Observable
import io.reactivex.ObservableSource

class CameraXControllerStartRecordVideo3(controller: BipCamerax, maxDuration: Long, item: MediaFile) : (PendingRecording) -> ObservableSource<out CameraVideoEvent> {
    val controller = controller
    val maxDuration=maxDuration
    val item=item
    override fun invoke(pendingRecording: PendingRecording): ObservableSource<out CameraVideoEvent> {
        return Observable.create(CameraXRecordOnSubscribe(controller, pendingRecording,maxDuration, item))
    }
}
