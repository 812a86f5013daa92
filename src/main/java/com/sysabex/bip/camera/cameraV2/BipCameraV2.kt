/*
 * Drives a camera2 camera for preview, photo and video, naming cameras by facing and mapping a
 * facing to a camera2 id with resolveCameraId. Device callbacks keep cameraDevice and push
 * CameraEvents: 1 opened, 2 closed, 3 error, 4 preview running. Once a capture session is
 * configured, its callback starts previewRequest as a repeating request, marks the preview running
 * and tells BipMediaRecorderV2. Zoom crops rectZoomVisibleArea and renews the same repeating
 * request, so it needs a configured session; repeating requests run their callbacks on
 * backgroundHandler.
 */
package com.sysabex.bip.camera.cameraV2

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.CameraPreviewController
import com.sysabex.bip.camera.RecorderProfile
import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.data.CameraPhotoEvent
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.camera.exceptions.BipCameraException
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The camera engine over camera2: cameras by facing ("BACK", "FRONT"), opened on a background thread; the preview is
 * a repeating request of a capture session on the preview's texture (and the photo reader or the video recorder);
 * each step is one of the steps beside it; states go out as [CameraEvent]s.
 */
class BipCameraV2(@JvmField val context: Context) : CameraPreviewController() {
    @JvmField val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Set by onOpened and cleared on disconnect or error; isCameraOpen, isCameraReady and
     * isCloseRequired all test it.
     */
    @JvmField var cameraDevice: CameraDevice? = null
    /**
     * getSizes and the zoom calls read it; while it is null they give no sizes and a largest zoom
     * of 1.
     */
    @JvmField var cameraCharacteristics: CameraCharacteristics? = null
    @JvmField var backgroundThread: HandlerThread? = null
    @JvmField var backgroundHandler: Handler? = null
    @JvmField var cameraId: String? = null
    /**
     * The region zoomTo shrinks about its centre; at zoom 0 the crop is this whole rectangle.
     */
    @JvmField var rectZoomVisibleArea = Rect()
    @JvmField var captureSession: CameraCaptureSession? = null
    @JvmField var previewSurface: Surface? = null
    @JvmField var outputSurface: Surface? = null
    @JvmField val captureController = BipMediaRecorderV2(this)
    /** Whether the preview's repeating request runs. */
    @JvmField var recordingActive = false
    @JvmField val eventSubject: PublishSubject<CameraEvent> = PublishSubject.create()
    @JvmField var previewRequest: CaptureRequest.Builder? = null
    /** Preview only: the session has no photo or video output. */
    @JvmField var keepPhotoSize = false
    /**
     * Passed, with whether the recorder is in video mode, to the size choice in
     * calculateOptimalSize.
     */
    @JvmField var sensorOrientation = 0
    /**
     * The last zoom step zoomTo applied.
     */
    private var zoom = 0

    @JvmField val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            // Kept before the event goes out, so a subscriber to event 1 finds isCameraOpen true.
            cameraDevice = camera
            eventSubject.onNext(CameraEvent(1, this@BipCameraV2, null))
        }

        override fun onClosed(camera: CameraDevice) {
            eventSubject.onNext(CameraEvent(2, this@BipCameraV2, null))
        }

        override fun onDisconnected(camera: CameraDevice) {
            // A lost camera is closed and forgotten without an event, unlike onError.
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            cameraDevice = null
            // The error carries shouldRefreshCamera set and the platform's error code in its
            // message.
            val failure = BipCameraException("camera error $error").apply { shouldRefreshCamera = true }
            eventSubject.onNext(CameraEvent(3, this@BipCameraV2, failure))
        }
    }

    @JvmField val sessionCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigured(session: CameraCaptureSession) {
            // With no request builder, the session is not kept and nothing starts.
            val request = previewRequest ?: return
            captureSession = session
            try {
                // Frames repeat until the session ends or another repeating request, such as
                // zoomTo's, replaces this one.
                session.setRepeatingRequest(request.build(), null, backgroundHandler)
            } catch (e: Exception) {
                // On failure nothing is marked running and the recorder is not told.
                AppLogger.error("BipCameraV2", "setRepeatingRequest", e)
                return
            }
            // Event 4 goes out only while the flag is false, so a later session with the flag
            // still set sends none.
            if (!recordingActive) {
                recordingActive = true
                eventSubject.onNext(CameraEvent(4, this@BipCameraV2, null))
            }
            // Told last, after the repeating request is running.
            captureController.onSessionConfigured()
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            // Reported as event 3 without shouldRefreshCamera, and the device is left open.
            eventSubject.onNext(CameraEvent(3, this@BipCameraV2, BipCameraException("capture session failed")))
        }
    }

    /**
     * External cameras and any other facing give null and are left out.
     */
    private fun facingOf(id: String): String? =
        when (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)) {
            CameraCharacteristics.LENS_FACING_FRONT -> "FRONT"
            CameraCharacteristics.LENS_FACING_BACK -> "BACK"
            else -> null
        }

    /**
     * One entry per facing, in the order of each facing's first camera2 id: ids 0 back, 1 front, 2
     * back give [BACK, FRONT].
     */
    override fun getCameraIds(): Single<List<String>> =
        Single.fromCallable { cameraManager.cameraIdList.mapNotNull { facingOf(it) }.distinct() }

    /** The camera2 id of the camera of a facing (null: the device has none). */
    fun resolveCameraId(facing: String): String? = cameraManager.cameraIdList.firstOrNull { facingOf(it) == facing }

    fun loadCharacteristics(id: String): CameraCharacteristics = cameraManager.getCameraCharacteristics(id)

    override fun currentCameraId(): String? = cameraId

    override fun isCameraOpen(): Boolean = cameraDevice != null

    fun isCameraReady(): Boolean = cameraDevice != null

    override fun cameraStates(): Observable<CameraEvent> = eventSubject

    override fun isPreviewRunning(): Boolean = recordingActive

    /**
     * Busy while the recorder's state is 1 or 2.
     */
    override fun isBusy(): Boolean = captureController.mRecordingState == 1 || captureController.mRecordingState == 2

    override fun isRecording(): Boolean = isBusy()

    override fun getDefaultCameraId(): Single<String> = getCameraIds().flatMap(BipCameraV2GetDefaultCameraId1)

    /**
     * Any open camera is closed before the open step runs.
     */
    override fun open(cameraId: String): Single<Boolean> = close().flatMap(BipCameraV2Open1(this, cameraId))

    override fun close(): Single<Boolean> =
        Single.just(Unit).flatMap(BipCameraV2Close2(this)).flatMap(BipCameraV2Close3(this))

    fun toggleCamera(): Single<Boolean> = getCameraIds().flatMap(BipCameraV2ToggleCamera1(this))

    override fun isCloseRequired(): Boolean = cameraDevice != null

    override fun startPreview(preview: CameraPreview): Single<Boolean> {
        this.preview = preview
        // Three chained steps, each receiving the result of the one before.
        return Single.just(true)
            .flatMap(BipCameraV2StartPreview1(this))
            .flatMap(BipCameraV2StartPreview2(this, preview))
            .flatMap(BipCameraV2StartPreview3(this, preview))
    }

    fun internalStopPreview(releaseRecorder: Boolean): Single<Boolean> =
        Single.just(true).flatMap(BipCameraV2InternalStopPreview1(this, releaseRecorder))

    /**
     * Stopping the preview here passes false for releaseRecorder.
     */
    override fun stopPreview(): Single<Boolean> = internalStopPreview(false)

    /** The sizes the camera puts out for a target class (SurfaceTexture, MediaRecorder). */
    fun getSizes(target: Class<*>): List<CameraSize> =
        cameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(target)?.map { CameraSize(it.width, it.height) } ?: emptyList()

    /** The sizes the camera puts out in an image format (JPEG). */
    fun getSizes(format: Int): List<CameraSize> =
        cameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(format)?.map { CameraSize(it.width, it.height) } ?: emptyList()

    fun calculateOptimalSize(preview: CameraPreview): Single<CameraSize> =
        Single.fromCallable { BipCameraV2GetOptimalPreviewSize2(this, preview)(sensorOrientation, captureController.isVideoMode()) }

    override fun calculatePreviewSize(preview: CameraPreview): Single<CameraSize> = calculateOptimalSize(preview)

    override fun setMuted(muted: Boolean): Single<Boolean> = Single.fromCallable { captureController.muted = muted; true }

    /**
     * A null file throws at call time, before any Observable exists, so the caller gets the
     * exception directly.
     */
    override fun startRecording(preview: CameraPreview, file: MediaFile?, durationInMilliseconds: Long): Observable<*> =
        captureController.startVideo(preview, file ?: throw IllegalArgumentException("no video file"), durationInMilliseconds)

    override fun cancelRecording() = captureController.cancelVideo()

    override fun stopRecording(file: MediaFile?): Observable<*> = captureController.stopVideo()

    override fun recorderProfile(): RecorderProfile = captureController.profile()

    /**
     * Missing characteristics or a missing value give 1, which isZoomSupported reads as no zoom.
     */
    private fun maxDigitalZoom(): Float =
        cameraCharacteristics?.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f

    override fun isZoomSupported(): Single<Boolean> = Single.fromCallable { maxDigitalZoom() > 1f }

    /** Zoom steps of a tenth each up to the camera's largest digital zoom. */
    override fun getMaxZoom(): Single<Int> = Single.fromCallable { ((maxDigitalZoom() - 1f) * 10).toInt() }

    override fun zoomTo(zoom: Int): Single<Boolean> = Single.fromCallable {
        // Needs the request builder and a configured session; before that the call returns false.
        val request = previewRequest ?: return@fromCallable false
        val session = captureSession ?: return@fromCallable false
        val area = rectZoomVisibleArea
        // Step n zooms by 1 + n/10: step 10 on a 4000x3000 area at (0, 0) gives factor 2 and a
        // 2000x1500 crop from (1000, 750).
        val factor = 1f + zoom / 10f
        val w = (area.width() / factor).toInt()
        val h = (area.height() / factor).toInt()
        val left = area.left + (area.width() - w) / 2
        val top = area.top + (area.height() - h) / 2
        request.set(CaptureRequest.SCALER_CROP_REGION, Rect(left, top, left + w, top + h))
        // Replaces the running repeating request; the builder keeps the crop for later builds.
        session.setRepeatingRequest(request.build(), null, backgroundHandler)
        this.zoom = zoom
        true
    }

    override fun isFrontCamera(): Boolean = cameraId == "FRONT"

    override fun takePicture(): Single<CameraPhotoEvent> = captureController.takePhoto()

    override fun setPreviewOnly(previewOnly: Boolean) {
        // The capture steps read this preview-only flag.
        keepPhotoSize = previewOnly
    }
}
