/*
 * Records one video at a time from BipCameraV1's open camera. start unlocks the camera, sets up a
 * MediaRecorder from the camera's high-quality camcorder profile, and only on success keeps the
 * recorder, file, emitter and start time, sends a first event and starts a one-second timer.
 * finish, cancel and handleError all go through stop, which stops the timer, stops and releases
 * the recorder and relocks the camera.
 */
package com.sysabex.bip.camera.cameraV1

import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.view.Surface
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.RecorderProfile
import com.sysabex.bip.camera.data.VideoRecordEvent
import com.sysabex.bip.camera.exceptions.CameraCancelException
import com.sysabex.bip.camera.exceptions.NotInitializedCameraException
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.media.MediaFile
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Records video from the platform camera with MediaRecorder. States: 0 idle, 1 started, 2 recording (a
 * [VideoRecordEvent] each second with the time so far), 3 stopped (the last event, with the file).
 */
class BipMediaRecorderV1(@JvmField val camera: BipCameraV1) {
    /** The once-a-second progress timer of a recording. */
    class PendingWork {
        var disposable: Disposable? = null
        fun cancel() {
            disposable?.dispose()
            disposable = null
        }
    }

    @JvmField val pendingWork = PendingWork()
    /**
     * Set to 1 by start; stop moves any state but 0 to 3.
     */
    @JvmField var state = 0
    @JvmField var recordStartTime = 0L
    @JvmField var mediaFile: MediaFile? = null
    /**
     * The stream start returned, kept so finish, cancel and handleError can end it.
     */
    @JvmField var emitter: ObservableEmitter<VideoRecordEvent>? = null
    @JvmField var muted = false
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set by stop when MediaRecorder.stop throws; finish turns it into an error.
     */
    private var stopError: RuntimeException? = null

    fun profile(): RecorderProfile {
        val index = camera.cameraIndex()
        val profile = CamcorderProfile.get(if (index < 0) 0 else index, CamcorderProfile.QUALITY_HIGH)
        return RecorderProfile(profile.videoFrameWidth, profile.videoFrameHeight, profile.videoBitRate,
            profile.videoFrameRate, profile.audioBitRate, 0L)
    }

    fun start(preview: CameraPreview, file: MediaFile, maxDurationMs: Long): Observable<VideoRecordEvent> =
        Observable.create { emitter ->
            val device = camera.camera ?: throw NotInitializedCameraException()
            // MediaRecorder can take the camera only while it is unlocked; stop and the failure
            // path below lock it again.
            device.unlock()
            val recorder = MediaRecorder()
            recorder.setCamera(device)
            // setProfile also sets up audio and needs the audio source first, so a muted recording
            // skips it and sets format, video codec and frame size by hand.
            if (!muted) recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // maxOf falls back to camera 0 when cameraIndex finds no camera of the facing (-1).
            val profile = CamcorderProfile.get(maxOf(camera.cameraIndex(), 0), CamcorderProfile.QUALITY_HIGH)
            if (muted) {
                recorder.setOutputFormat(profile.fileFormat)
                recorder.setVideoEncoder(profile.videoCodec)
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
            } else {
                recorder.setProfile(profile)
            }
            recorder.setOutputFile(file.file.path)
            if (maxDurationMs > 0) recorder.setMaxDuration(maxDurationMs.toInt())
            // Fixed hints: 270 degrees for a front camera, 90 otherwise.
            recorder.setOrientationHint(if (camera.isFrontCamera()) 270 else 90)
            preview.texture?.let { recorder.setPreviewDisplay(Surface(it)) }
            // On a failed prepare or start, the recorder is released and the camera relocked
            // before the error reaches the Observable, and no field has been set yet.
            try {
                recorder.prepare()
                recorder.start()
            } catch (e: Exception) {
                recorder.release()
                device.lock()
                throw e
            }
            mediaRecorder = recorder
            mediaFile = file
            this.emitter = emitter
            recordStartTime = System.currentTimeMillis()
            state = 1
            emitter.onNext(VideoRecordEvent(1, camera, file.file.path, 0L))
            pendingWork.disposable = Observable.interval(1, TimeUnit.SECONDS).subscribe(VideoRecordStartTimer(this), ::handleError)
        }

    /** Ends the recording: the last event (state 3) with the file; a recording stopped too early is an error. */
    fun finish(): Observable<VideoRecordEvent> = Observable.fromCallable {
        // Without a recording, the call fails with CameraCancelException and nothing is stopped.
        val file = mediaFile ?: throw CameraCancelException("not recording")
        val current = emitter
        // Measured before stop, so release time is not counted: started at 1000 ms and finished at
        // 6500 ms gives 5500.
        val duration = System.currentTimeMillis() - recordStartTime
        stop()
        stopError?.let {
            current?.tryOnError(it)
            emitter = null
            throw it
        }
        val event = VideoRecordEvent(3, camera, file.file.path, duration)
        current?.onNext(event)
        current?.onComplete()
        event
    }

    /** Drops the recording and its file. */
    fun cancel() {
        // Read before stop clears it, so the file can still be deleted.
        val file = mediaFile
        stop()
        file?.file?.delete()
        emitter?.tryOnError(CameraCancelException("recording cancelled"))
        emitter = null
    }

    fun stop() {
        // Cleared first, so a failure from an earlier stop never reaches finish.
        stopError = null
        pendingWork.cancel()
        mediaRecorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                stopError = e
                AppLogger.error("BipMediaRecorderV1", "stop", e)
            }
            // Released, and the camera relocked, even when stop threw.
            it.release()
            camera.camera?.lock()
        }
        mediaRecorder = null
        mediaFile = null
        if (state != 0) state = 3
    }

    /**
     * Also the error path of the progress timer and of a failed photo write in BipCameraV1.
     */
    fun handleError(error: Throwable) {
        AppLogger.error("BipMediaRecorderV1", "recording", error)
        stop()
        emitter?.tryOnError(error)
        emitter = null
    }
}
