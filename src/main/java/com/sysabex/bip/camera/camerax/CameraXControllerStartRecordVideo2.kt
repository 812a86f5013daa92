/*
 * Ignores its Unit input and returns a Single whose callable builds a pending recording for the
 * given flash mode and media file only when the Single is subscribed.
 */
package com.sysabex.bip.camera.camerax

import androidx.camera.video.PendingRecording
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Single
import io.reactivex.SingleSource

class CameraXControllerStartRecordVideo2(controller: BipCamerax, flashMode: Int, item: MediaFile) : (Unit) -> SingleSource<out PendingRecording> {
    val controller=controller
    val flashMode=flashMode
    val item=item
    override fun invoke(it: Unit): SingleSource<out PendingRecording> {
        return Single.fromCallable(CameraXPendingRecordingCallable(controller,flashMode,item))
    }
}
