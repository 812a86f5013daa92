package com.sysabex.bip.camera.cameraV2

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.CamcorderProfile
import android.media.ImageReader
import android.media.MediaRecorder
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.RecorderProfile
import com.sysabex.bip.camera.data.CameraPhotoEvent
import com.sysabex.bip.camera.data.CameraVideoEvent
import com.sysabex.bip.camera.exceptions.CameraCancelException
import com.sysabex.bip.camera.exceptions.NotInitializedCameraException
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The camera2 engine's photos and videos. Photos: a still capture into the image reader, written as JPEG to the
 * cache. Videos: the session is made again with the recorder's surface, then MediaRecorder records; states 0 idle,
 * 1 started, 2 recording (a [CameraVideoEvent] each second), 3 stopped.
 */
class BipMediaRecorderV2(private val camera: BipCameraV2) {
    /** The video recorder, made for one recording and released after it. */
    class RecorderHolder {
        var recorder: MediaRecorder? = null
        fun release() {
            recorder?.release()
            recorder = null
        }
    }

    @JvmField var imageReader: ImageReader? = null
    @JvmField val recorderHolder = RecorderHolder()
    @JvmField var mRecordStartTime = 0L
    @JvmField var mediaFile: MediaFile? = null
    @JvmField var mRecordingState = 0
    @JvmField var mEmitter: ObservableEmitter<CameraVideoEvent>? = null
    @JvmField var muted = false
    private var videoMode = false
    private var ticks: Disposable? = null
    private var photoEmitter: SingleEmitter<CameraPhotoEvent>? = null
    private var stopFailed = false

    val mediaRecorder: MediaRecorder? get() = recorderHolder.recorder

    val cameraDevice: CameraDevice? get() = camera.cameraDevice

    fun isVideoMode(): Boolean = videoMode

    fun resetCaptureState() {
        imageReader = null
        photoEmitter = null
    }

    /** A photo request: automatic focus, exposure and white balance. */
    fun setupPhotoRequest(builder: CaptureRequest.Builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        builder.set(CaptureRequest.SCALER_CROP_REGION, camera.rectZoomVisibleArea)
    }

    /** A photo arrived in the image reader: its JPEG goes to a new file of the cache. */
    @JvmField val onImageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        try {
            reader.acquireLatestImage()?.use { image ->
                val buffer = image.planes[0].buffer
                val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
                val file = File(camera.context.cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
                FileOutputStream(file).use { it.write(data) }
                photoEmitter?.onSuccess(CameraPhotoEvent(2, camera, file.path))
                photoEmitter = null
            }
        } catch (e: Exception) {
            BipMediaRecorderV2ImageReaderDisposable(this)(e)
        }
    }

    fun takePhoto(): Single<CameraPhotoEvent> = Single.create { emitter ->
        val device = camera.cameraDevice ?: throw NotInitializedCameraException()
        val session = camera.captureSession ?: throw NotInitializedCameraException()
        val reader = imageReader ?: throw CameraCancelException("no photo output")
        photoEmitter = emitter
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        request.addTarget(reader.surface)
        setupPhotoRequest(request)
        session.capture(request.build(), null, camera.backgroundHandler)
    }

    fun profile(): RecorderProfile {
        val profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
        return RecorderProfile(profile.videoFrameWidth, profile.videoFrameHeight, profile.videoBitRate,
            profile.videoFrameRate, profile.audioBitRate, 0L)
    }

    /** Prepares the recorder and makes the session again with its surface; recording starts once it is configured. */
    fun startVideo(preview: CameraPreview, file: MediaFile, maxDurationMs: Long): Observable<CameraVideoEvent> =
        Observable.create { emitter ->
            if (camera.cameraDevice == null) throw NotInitializedCameraException()
            val profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
            val recorder = MediaRecorder()
            try {
                if (!muted) recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
                recorder.setOutputFormat(profile.fileFormat)
                recorder.setOutputFile(file.file.path)
                recorder.setVideoEncodingBitRate(profile.videoBitRate)
                recorder.setVideoFrameRate(profile.videoFrameRate)
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
                recorder.setVideoEncoder(profile.videoCodec)
                if (!muted) recorder.setAudioEncoder(profile.audioCodec)
                if (maxDurationMs > 0) recorder.setMaxDuration(maxDurationMs.toInt())
                recorder.setOrientationHint(camera.sensorOrientation)
                recorder.prepare()
            } catch (e: Exception) {
                recorder.release()
                throw e
            }
            recorderHolder.recorder = recorder
            mediaFile = file
            mEmitter = emitter
            videoMode = true
            mRecordingState = 0
            camera.internalStopPreview(false).flatMap { camera.startPreview(preview) }
                .subscribe({ }, { notifyStopError(it) })
        }

    /** The session with the recorder's surface is configured: the recording starts. */
    fun onSessionConfigured() {
        val recorder = recorderHolder.recorder ?: return
        if (!videoMode || mRecordingState != 0) return
        recorder.start()
        mRecordStartTime = System.currentTimeMillis()
        mRecordingState = 1
        mediaFile?.let { mEmitter?.onNext(CameraVideoEvent(1, cameraDevice, it.path, 0L)) }
        ticks = Observable.interval(1, TimeUnit.SECONDS)
            .subscribe(BipMediaRecorderV2OnVideoRecordStart(this), BipMediaRecorderV2StopVideoRecord(this))
    }

    /** Ends the recording: the last event (state 3) with the file. */
    fun stopVideo(): Observable<CameraVideoEvent> = Observable.fromCallable {
        val file = mediaFile ?: throw CameraCancelException("not recording")
        val event = CameraVideoEvent(3, cameraDevice, file.path, System.currentTimeMillis() - mRecordStartTime)
        val emitter = mEmitter
        finishRecording()
        if (stopFailed) {
            val error = CameraCancelException("recording stopped without data")
            emitter?.tryOnError(error)
            throw error
        }
        emitter?.onNext(event)
        emitter?.onComplete()
        event
    }

    fun cancelVideo() {
        val file = mediaFile
        val emitter = mEmitter
        finishRecording()
        file?.file?.delete()
        emitter?.tryOnError(CameraCancelException("recording cancelled"))
    }

    private fun finishRecording() {
        ticks?.dispose()
        ticks = null
        stopFailed = false
        recorderHolder.recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                stopFailed = true
                AppLogger.error("BipMediaRecorderV2", "stop", e)
            }
        }
        recorderHolder.release()
        mediaFile = null
        mEmitter = null
        videoMode = false
        mRecordingState = if (mRecordingState == 0) 0 else 3
    }

    /** Stops any recording and, with [closeCamera], the camera as well. */
    fun releaseCamera(closeCamera: Boolean) {
        finishRecording()
        imageReader?.close()
        resetCaptureState()
        if (closeCamera) camera.close().subscribe({ }, { AppLogger.error("BipMediaRecorderV2", "releaseCamera", it) })
    }

    fun reportError(error: Throwable) {
        AppLogger.error("BipMediaRecorderV2", "capture", error)
        photoEmitter?.tryOnError(error)
        photoEmitter = null
        mEmitter?.tryOnError(error)
        mEmitter = null
    }

    fun notifyStopError(error: Throwable) {
        val emitter = mEmitter
        finishRecording()
        emitter?.tryOnError(error)
    }
}
