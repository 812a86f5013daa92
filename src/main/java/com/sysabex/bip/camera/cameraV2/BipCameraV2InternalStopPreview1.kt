/*
 * Tears down a running preview. It stops and closes the capture session and releases both
 * surfaces. When releaseRecorder is set, it also closes the image reader, resets the capture state
 * and releases the recorder. It then ends any active recording. It emits true only when a
 * recording was active and was stopped here; with no camera device it does nothing and emits
 * false.
 */
package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Single
import io.reactivex.SingleSource

/** Onizlemeyi durdurur, session ve kaynaklari temizler. */
internal class BipCameraV2InternalStopPreview1(
    private val bipCamera: BipCameraV2,
    private val releaseRecorder: Boolean
) : io.reactivex.functions.Function<Boolean, SingleSource<out Boolean>> {
    override fun apply(t: Boolean): SingleSource<out Boolean> {
        var didStopRecording = false
        if (bipCamera.cameraDevice != null) {
            val releaseMediaRecorder = releaseRecorder
            // Each call has its own try, so a failure in stopRepeating or abortCaptures still lets
            // close run; these errors are dropped without logging.
            bipCamera.captureSession?.let { session ->
                try { session.stopRepeating() } catch (e: Exception) {}
                try { session.abortCaptures() } catch (e: Exception) {}
                try { session.close() } catch (e: Exception) {}
            }
            // The fields are nulled even when closing or releasing failed, so a later start builds
            // fresh ones.
            bipCamera.captureSession = null
            try {
                bipCamera.previewSurface?.release()
                bipCamera.outputSurface?.release()
            } catch (e: Exception) {
                AppLogger.error("BipCameraV2", "internalStopPreview release surface", e)
            }
            bipCamera.previewSurface = null
            bipCamera.outputSurface = null

            val captureController = bipCamera.captureController
            if (releaseMediaRecorder) {
                captureController.imageReader?.close()
                captureController.resetCaptureState()
                captureController.recorderHolder.release()
            }
            if (releaseMediaRecorder) {
                captureController.imageReader?.close()
                captureController.resetCaptureState()
                captureController.recorderHolder.release()
            }

            // The flag is cleared before event 5 is published, so subscribers that read
            // recordingActive see false.
            if (bipCamera.recordingActive) {
                bipCamera.recordingActive = false
                bipCamera.eventSubject.onNext(CameraEvent(5, bipCamera, null))
                didStopRecording = true
            }
        }
        return Single.just(didStopRecording)
    }
}
