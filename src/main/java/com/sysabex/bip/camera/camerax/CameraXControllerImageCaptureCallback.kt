/*
 * Receives an in-memory CameraX capture result and emits a photo event with the target path, then
 * copies the first image plane into a byte array and saves it on the io scheduler. The save runs
 * as a Completable held in the camera's composite disposable, so clearing that container stops a
 * pending save. Save failures and capture errors reach the emitter only while it is not disposed,
 * and a finished save is handled by ImageSaveCompleteAction.
 */
package com.sysabex.bip.camera.camerax

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.sysabex.bip.camera.data.CameraPhotoEvent
import com.sysabex.bip.utils.ImageSaveOnSubscribe
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Completable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

class CameraXControllerImageCaptureCallback(
    val camera: BipCamerax,
    val item: MediaFile,
    val emitter: ObservableEmitter<CameraPhotoEvent>
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        super.onCaptureSuccess(image)
        // The event with state 2 goes out before the save starts, so listeners get the path before
        // the file is written, and nothing is emitted when the path is null.
        item.path?.let {
            if (!emitter.isDisposed)
                emitter.onNext(CameraPhotoEvent(2, camera, it))
        }
        val rotationDegrees = image.imageInfo.rotationDegrees
        // The bytes are copied here, before the save moves to another thread, and the array is
        // sized from the buffer's capacity.
        val data = ByteArray(image.planes[0].buffer.capacity())
        image.planes[0].buffer.get(data)
        // A front-camera capture tells the saver to invert the rotation.
        val inverseRotation = camera.cameraId == "FRONT"
        // Both the error callbacks and the subscribe callbacks are empty, so the outcome reaches
        // listeners only through doOnError and doOnComplete.
        camera.compositeDisposable.add(
            Completable.create(
                ImageSaveOnSubscribe(
                    rotationDegrees,
                    item,
                    inverseRotation,
                    data
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError {
                    // The failure is rewrapped as a plain Throwable carrying only its message,
                    // which is empty when the original message is null.
                    if (!emitter.isDisposed) {
                        emitter.onError(Throwable(it.message ?: ""))
                    }
                }
                .doOnComplete(
                    ImageSaveCompleteAction(
                        rotationDegrees,
                        camera,
                        item,
                        emitter
                    )
                )
                .subscribe({ }, { })
        )
    }

    override fun onError(exception: ImageCaptureException) {
        super.onError(exception)
        // A capture failure ends the photo stream with the exception's message and no save is
        // attempted.
        if (!emitter.isDisposed) {
            emitter.onError(Throwable(exception.message ?: ""))
        }

    }
}
