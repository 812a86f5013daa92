/*
 * Drives the platform camera for preview, photo and video, naming cameras by facing and mapping
 * the facing to a device index in cameraIndex, which getOrientation and the recorder's profile
 * use. Opening first closes any open camera, and startPreview keeps the preview and runs five
 * chained steps. Recording goes to BipMediaRecorderV1, whose started and recording states make the
 * engine busy. Zoom and photos work on the open camera's parameters and give false or 0, or fail,
 * while no camera is open.
 */
package com.sysabex.bip.camera.cameraV1

import android.content.Context
import android.hardware.Camera
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.CameraPreviewController
import com.sysabex.bip.camera.CameraUtils
import com.sysabex.bip.camera.RecorderProfile
import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.data.CameraPhotoEvent
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.camera.exceptions.NotInitializedCameraException
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream

/**
 * The camera engine over the platform camera (android.hardware.Camera): cameras by facing ("BACK", "FRONT"); each
 * step is one of the steps beside it (open, close, preview start and stop, toggle); states go out as [CameraEvent]s.
 */
class BipCameraV1(@JvmField val context: Context) : CameraPreviewController() {
    /**
     * Null while closed; isCameraOpen, isCloseRequired and the zoom calls test it.
     */
    @JvmField var camera: Camera? = null
    @JvmField var cameraId: String? = null
    @JvmField var previewing = false
    /**
     * A hot subject: subscribers to cameraStates get only the events sent after they subscribe.
     */
    @JvmField val events: PublishSubject<CameraEvent> = PublishSubject.create()
    /**
     * The recorder holds this engine and reads its camera and cameraIndex while recording.
     */
    @JvmField val recorder = BipMediaRecorderV1(this)
    private var previewOnly = false
    /**
     * Last size set by setupPreviewSize; while it is null, calculatePreviewSize falls back to the
     * preview's measured size.
     */
    @JvmField var previewSize: CameraSize? = null

    override fun getCameraIds(): Single<List<String>> = Single.fromCallable { CameraUtils.cameraIds() }

    override fun currentCameraId(): String? = cameraId

    override fun isCameraOpen(): Boolean = camera != null

    override fun cameraStates(): Observable<CameraEvent> = events

    override fun isPreviewRunning(): Boolean = previewing

    /**
     * Busy while the recorder is in state 1 or 2; states 0 and 3 count as idle.
     */
    override fun isBusy(): Boolean = recorder.state == 1 || recorder.state == 2

    override fun isRecording(): Boolean = isBusy()

    override fun getDefaultCameraId(): Single<String> = getCameraIds().flatMap(DefaultCameraIdResolver)

    /**
     * The close step runs first, then the open step for the given facing.
     */
    override fun open(cameraId: String): Single<Boolean> = close().flatMap(CameraOpenStep(this, cameraId))

    override fun close(): Single<Boolean> =
        Single.just(Unit).flatMap(CameraCloseStep2(this)).flatMap(CameraCloseStep3(this))

    /** Turns to the other camera (an error on a device with one). */
    fun toggleCamera(): Single<Boolean> = getCameraIds().flatMap(CameraToggleStep(this))

    fun awaitPreviewStopped(): Single<Boolean> = stopPreview()

    override fun isCloseRequired(): Boolean = camera != null

    override fun startPreview(preview: CameraPreview): Single<Boolean> {
        this.preview = preview
        // The chain starts from whether a camera is open, and each step receives the result of the
        // one before.
        return Single.just(camera != null)
            .flatMap(PreviewStartStep1(this))
            .flatMap(PreviewStartStep2(this))
            .flatMap(PreviewStartStep3(this))
            .flatMap(PreviewStartStep4(preview, this))
            .flatMap(PreviewStartStep5(preview, this))
    }

    override fun stopPreview(): Single<Boolean> = Single.just(true).flatMap(PreviewStopStep(this))

    /** The display orientation the open camera's picture needs (its sensor's, mirrored for a front camera). */
    fun getOrientation(): Single<Int> = Single.fromCallable {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraIndex(), info)
        // A front camera mirrors, so its sensor angle is taken from 360: a front sensor at 270
        // gives (360 - 270) % 360 = 90, and at 0 the modulo keeps 0 instead of 360.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - info.orientation) % 360 else info.orientation
    }

    /** The camera's index for the current facing (-1 when the device has no such camera). */
    fun cameraIndex(): Int {
        // Any id other than "FRONT", null included, looks for a back camera.
        val facing = if (cameraId == "FRONT") Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            // The first camera of the facing wins, as cameraIds keeps one entry per facing.
            if (info.facing == facing) return i
        }
        return -1
    }

    /** Chooses the preview size for the preview's texture and sets it on the camera. */
    fun setupPreviewSize(preview: CameraPreview): Single<CameraSize> = Single.fromCallable {
        // Thrown inside the callable, so subscribers get it as the Single's error.
        val open = camera ?: throw NotInitializedCameraException()
        val parameters = open.parameters
        val sizes = parameters.supportedPreviewSizes.map { CameraSize(it.width, it.height) }
        val view = preview.textureSize ?: CameraSize(preview.width, preview.height)
        val ratio = view.normalizedAspectRatio()
        // The view's own shape is the target; the view's size is used only when the camera lists
        // no preview sizes, the one case where the choice is null.
        val size = CameraUtils.chooseOptimalPhotoPreviewSize(sizes, view, ratio) ?: CameraSize(view.width, view.height)
        parameters.setPreviewSize(size.width, size.height)
        // The new size reaches the camera only when the parameters are set back.
        open.parameters = parameters
        previewSize = size
        size
    }

    override fun calculatePreviewSize(preview: CameraPreview): Single<CameraSize> =
        Single.fromCallable { previewSize ?: CameraSize(preview.measuredWidth, preview.measuredHeight) }

    /**
     * Read by the recorder when a recording starts.
     */
    override fun setMuted(muted: Boolean): Single<Boolean> = Single.fromCallable { recorder.muted = muted; true }

    /**
     * A null file throws at call time, before any Observable exists, so the caller gets the
     * exception directly rather than as an error event.
     */
    override fun startRecording(preview: CameraPreview, file: MediaFile?, durationInMilliseconds: Long): Observable<*> =
        recorder.start(preview, file ?: throw IllegalArgumentException("no video file"), durationInMilliseconds)

    override fun cancelRecording() = recorder.cancel()

    override fun stopRecording(file: MediaFile?): Observable<*> = recorder.finish()

    override fun recorderProfile(): RecorderProfile = recorder.profile()

    override fun isZoomSupported(): Single<Boolean> = Single.fromCallable { camera?.parameters?.isZoomSupported ?: false }

    override fun getMaxZoom(): Single<Int> = Single.fromCallable { camera?.parameters?.maxZoom ?: 0 }

    override fun zoomTo(zoom: Int): Single<Boolean> = Single.fromCallable {
        val open = camera ?: return@fromCallable false
        val parameters = open.parameters
        // A camera without zoom, or a step above maxZoom, is refused with false and nothing is
        // set.
        if (!parameters.isZoomSupported || zoom > parameters.maxZoom) return@fromCallable false
        parameters.zoom = zoom
        open.parameters = parameters
        true
    }

    override fun isFrontCamera(): Boolean = cameraId == "FRONT"

    /** Takes a photo into a new file of the cache: one [CameraPhotoEvent] (state 2) with its path. */
    override fun takePicture(): Single<CameraPhotoEvent> = Single.create { emitter ->
        val open = camera ?: throw NotInitializedCameraException()
        // Only the JPEG callback is given; it runs later and writes the bytes to a cache file
        // named by the current time.
        open.takePicture(null, null) { data, _ ->
            val file = File(context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
            try {
                FileOutputStream(file).use { it.write(data) }
                emitter.onSuccess(CameraPhotoEvent(2, this, file.path))
            } catch (e: Exception) {
                // A write failure also goes through the recorder's error path, which stops any
                // recording, before the Single fails.
                recorder.handleError(e)
                emitter.tryOnError(e)
            }
        }
    }

    override fun setPreviewOnly(previewOnly: Boolean) {
        this.previewOnly = previewOnly
    }
}
