package com.sysabex.bip.camera.camerax

import com.sysabex.bip.camera.data.CameraPhotoEvent
import com.sysabex.biputil.media.MediaFile
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

/** A CameraX photo is written: state 3 with its file, and the photo's stream ends. */
class ImageSaveCompleteAction(
    private val rotationDegrees: Int,
    private val camera: BipCamerax,
    private val item: MediaFile,
    private val emitter: ObservableEmitter<CameraPhotoEvent>,
) : Action {
    override fun run() {
        if (!emitter.isDisposed) {
            emitter.onNext(CameraPhotoEvent(3, camera, item.path))
            emitter.onComplete()
        }
    }
}
