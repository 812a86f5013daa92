package com.sysabex.bip.camera.camerax

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recording
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.CameraPreviewController
import com.sysabex.bip.camera.RecorderProfile
import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.data.CameraPhotoEvent
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * The camera engine over CameraX: the camera of a facing ("BACK", "FRONT") is bound to the preview through the
 * process camera provider; each step is one of the steps and callables beside it; states go out as [CameraEvent]s.
 */
abstract class CameraXController(@JvmField val context: Context) : CameraPreviewController() {
    @JvmField var cameraId: String? = null
    @JvmField var previewBound = false
    @JvmField val eventSubject: PublishSubject<CameraEvent> = PublishSubject.create()
    @JvmField val compositeDisposable = CompositeDisposable()
    @JvmField var Recording: Recording? = null
    @JvmField val imageCapture = ImageCapture()
    @JvmField var muted = false
    private var previewOnly = false
    val cameraProvider: ProcessCameraProvider by lazy(CameraXControllerCameraProvider(this as BipCamerax))

    override fun getCameraIds(): Single<List<String>> = Single.fromCallable { cameraProvider.availableCameraFacings }

    override fun currentCameraId(): String? = cameraId

    override fun isCameraOpen(): Boolean = cameraId != null

    override fun cameraStates(): Observable<CameraEvent> = eventSubject

    override fun isPreviewRunning(): Boolean = previewBound

    override fun isBusy(): Boolean = Recording != null

    override fun isRecording(): Boolean = Recording != null

    override fun getDefaultCameraId(): Single<String> = getCameraIds().flatMap(CameraXControllerGetDefaultCameraId)

    override fun open(cameraId: String): Single<Boolean> = Single.fromCallable(CameraXOpenCallable(this, cameraId, 1))

    override fun close(): Single<Boolean> = Single.fromCallable(CameraXActionCallable(this, 2))

    override fun isCloseRequired(): Boolean = cameraId != null

    fun toggleCamera(): Single<Boolean> =
        getCameraIds().flatMap(CameraXControllerToggleCamera1(this as BipCamerax)).flatMap(CameraXControllerToggleCamera2(this))

    override fun startPreview(preview: CameraPreview): Single<Boolean> {
        this.preview = preview
        return Single.just(true).flatMap(CameraXControllerStartPreview(this as BipCamerax, this))
    }

    override fun stopPreview(): Single<Boolean> = Single.just(true).flatMap(CameraXControllerStopPreview(this as BipCamerax))

    override fun setMuted(muted: Boolean): Single<Boolean> = Single.fromCallable { this.muted = muted; true }

    override fun startRecording(preview: CameraPreview, file: MediaFile?, durationInMilliseconds: Long): Observable<*> {
        val item = file ?: throw IllegalArgumentException("no video file")
        return Single.just(true)
            .flatMap(CameraXControllerStartRecordVideo1(this as BipCamerax))
            .flatMap(CameraXControllerStartRecordVideo2(this, 0, item))
            .flatMapObservable(CameraXControllerStartRecordVideo3(this, durationInMilliseconds, item))
    }

    override fun cancelRecording() {
        CameraXControllerStopRecording(this as BipCamerax).invoke(0L)
    }

    override fun stopRecording(file: MediaFile?): Observable<*> =
        Observable.fromCallable { CameraXControllerStopRecording(this as BipCamerax).invoke(0L); true }

    override fun recorderProfile(): RecorderProfile = RecorderProfile(1280, 720, 4_000_000, 30, 128_000, 0L)

    override fun isZoomSupported(): Single<Boolean> = Single.just(false)

    override fun getMaxZoom(): Single<Int> = Single.fromCallable(CameraXActionCallable(this, 3))

    override fun zoomTo(zoom: Int): Single<Boolean> = Single.just(zoom == 0)

    override fun isFrontCamera(): Boolean = cameraId == "FRONT"

    override fun calculatePreviewSize(preview: CameraPreview): Single<CameraSize> =
        Single.fromCallable { CameraSize(preview.measuredWidth, preview.measuredHeight) }

    /** Takes a photo into a new file of the cache; events come from the capture callback. */
    override fun takePicture(): Single<CameraPhotoEvent> = Observable.create<CameraPhotoEvent> { emitter ->
        val item = MediaFile(File(context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg"))
        imageCapture.takePicture({ it.run() }, CameraXControllerImageCaptureCallback(this as BipCamerax, item, emitter))
    }.lastOrError()

    override fun setPreviewOnly(previewOnly: Boolean) {
        this.previewOnly = previewOnly
    }

    /** A recording into the item's file, with sound unless muted. */
    fun pendingRecording(item: MediaFile): PendingRecording =
        PendingRecording(item.file).let { if (muted) it else it.withAudioEnabled() }
}
