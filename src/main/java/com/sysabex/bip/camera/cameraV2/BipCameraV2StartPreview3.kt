/*
 * Builds the preview capture request and asks the device for a capture session at the chosen
 * preview size. It returns false at once when the camera is not ready or the texture is gone.
 * Otherwise it picks the record or preview template, sets video controls here or hands photo setup
 * to the capture controller, and makes a JPEG ImageReader when needed. It then binds the texture
 * and output surfaces and creates the session on the background handler. The result tells only
 * whether a session request was issued; its outcome arrives through sessionCallback.
 */
package com.sysabex.bip.camera.cameraV2

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.view.Surface
import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.CameraSizes
import com.sysabex.bip.camera.data.CameraSize
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Single
import io.reactivex.SingleSource
import java.lang.ref.WeakReference

/** Onizleme icin capture request ve capture session olusturur. */
internal class BipCameraV2StartPreview3(
    private val bipCamera: BipCameraV2,
    private val cameraPreview: CameraPreview
) : io.reactivex.functions.Function<CameraSize, SingleSource<out Boolean>> {
    override fun apply(t: CameraSize): SingleSource<out Boolean> {
        val preferSize = t
        var didStart = false

            AppLogger.info(
                "BipCameraV2",
                "startPreview preferSize: $preferSize, isVideo: ${bipCamera.captureController.isVideoMode()}"
            )

            // The texture is held only weakly and read again before each use, so every later step
            // rechecks it for null.
            val textureRef = WeakReference(cameraPreview.texture)

            if (bipCamera.isCameraReady() && textureRef.get() != null) {
                val isVideoMode = bipCamera.captureController.isVideoMode()
                val templateType = if (isVideoMode) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW
                // A fresh builder from the chosen template replaces any earlier previewRequest.
                bipCamera.previewRequest = bipCamera.cameraDevice!!.createCaptureRequest(templateType)

                val captureController = bipCamera.captureController
                val keepPhotoSize = bipCamera.keepPhotoSize
                val videoMode = captureController.isVideoMode()
                val builder = bipCamera.previewRequest
                if (builder != null) {
                    if (videoMode) {
                        // The crop region is the stored rectZoomVisibleArea, which open sets to
                        // the sensor's active array size.
                        builder.set(CaptureRequest.SCALER_CROP_REGION, bipCamera.rectZoomVisibleArea)
                        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                        val flashAvailable = bipCamera.cameraCharacteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
                        // Auto-exposure ON is set only when the device has a flash and lists that
                        // mode; otherwise the template default stays.
                        if (flashAvailable) {
                            val aeModes = bipCamera.cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)
                            if (aeModes != null && aeModes.contains(CaptureRequest.CONTROL_AE_MODE_ON)) {
                                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                            }
                        }
                        val awbModes = bipCamera.cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)
                        if (awbModes != null && awbModes.contains(CaptureRequest.CONTROL_AWB_MODE_AUTO)) {
                            builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
                        }
                        val ranges = bipCamera.cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                        if (ranges != null) {
                            AppLogger.info(
                                "BipMediaRecorderV2",
                                "setupVideoAeAvailableFpsRange control_ae_available_target_fps_ranges: " +
                                    ranges.joinToString { it.toString() }
                            )
                            // 30 fps iceren ilk araligi tercih et, yoksa son araligi kullan
                            var range = ranges.firstOrNull { it.contains(30) }
                            // With ranges [15,15], [7,30], [30,30] the first match is [7,30]; with
                            // [15,15], [7,24] none contains 30, so the last one, [7,24], is used.
                            if (range == null) {
                                range = ranges.last()
                                AppLogger.info("BipMediaRecorderV2", "setupVideoAeAvailableFpsRange using default range: $range")
                            }
                            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
                            // The AE lock and the autofocus mode are set only in this branch; with
                            // no FPS ranges, both keep their template values.
                            builder.set(CaptureRequest.CONTROL_AE_LOCK, false)
                            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                        } else {
                            AppLogger.info("BipMediaRecorderV2", "setupVideoAeAvailableFpsRange no FPS ranges available")
                        }
                    } else {
                        // Photo mode leaves all request keys to
                        // captureController.setupPhotoRequest.
                        captureController.setupPhotoRequest(builder)
                    }
                }

                // A new single-image JPEG reader is made only in photo mode when keepPhotoSize is
                // false, sized by the same optimalPictureSize call with the 4000 bound.
                if (!videoMode && !keepPhotoSize) {
                    val previewSize = CameraSizes.previewSize(cameraPreview)
                    val photoSize = CameraSizes.optimalPictureSize(bipCamera.getSizes(ImageFormat.JPEG), previewSize, 4000)
                    AppLogger.info("BipMediaRecorderV2", "setup photoSize: $photoSize")
                    val imageReader = ImageReader.newInstance(photoSize.width, photoSize.height, ImageFormat.JPEG, 1)
                    // The previous reader is closed before it is replaced, so it is not left open
                    // alongside the new one.
                    captureController.imageReader?.close()
                    captureController.imageReader = imageReader
                    // Images are delivered on the camera background handler, the same one that
                    // runs the session callbacks.
                    imageReader?.setOnImageAvailableListener(
                        captureController.onImageAvailableListener,
                        bipCamera.backgroundHandler
                    )
                }

                val texture = textureRef.get()
                if (texture != null) {
                    // The buffer size is set to preferSize before the Surface is created, so
                    // camera frames arrive at the chosen preview size.
                    texture.setDefaultBufferSize(preferSize.width, preferSize.height)
                    bipCamera.previewSurface = Surface(texture)

                    // The preview surface is always a target of the request. The output surface is
                    // added only in video mode; in photo mode the reader surface joins the session
                    // but not this repeating request.
                    bipCamera.previewRequest!!.addTarget(bipCamera.previewSurface!!)
                    val pc = bipCamera.keepPhotoSize
                    val sc = bipCamera.sessionCallback
                    // When keepPhotoSize is true, the session gets the preview surface alone and
                    // no output surface is used.
                    if (!pc) {
                        val controller = bipCamera.captureController
                        bipCamera.outputSurface = if (controller.isVideoMode()) {
                            controller.mediaRecorder?.surface
                        } else {
                            controller.imageReader?.surface
                        }
                        if (controller.isVideoMode() && bipCamera.outputSurface != null && bipCamera.outputSurface!!.isValid) {
                            bipCamera.previewRequest!!.addTarget(bipCamera.outputSurface!!)
                        }
                        // Both surfaces must exist and be valid. For example, in video mode with
                        // no mediaRecorder, outputSurface is null, so no session is requested and
                        // false is emitted.
                        if (textureRef.get() != null &&
                            bipCamera.outputSurface != null && bipCamera.outputSurface!!.isValid &&
                            bipCamera.previewSurface != null && bipCamera.previewSurface!!.isValid
                        ) {
                            bipCamera.cameraDevice!!.createCaptureSession(
                                listOf(bipCamera.previewSurface, bipCamera.outputSurface),
                                sc,
                                bipCamera.backgroundHandler
                            )
                            didStart = true
                        }
                    } else {
                        if (textureRef.get() != null &&
                            bipCamera.previewSurface != null && bipCamera.previewSurface!!.isValid
                        ) {
                            bipCamera.cameraDevice!!.createCaptureSession(
                                listOf(bipCamera.previewSurface),
                                sc,
                                bipCamera.backgroundHandler
                            )
                            didStart = true
                        }
                    }
                }
            } else {
                AppLogger.info("BipCameraV2", "startPreview camera closed or texture is null, break")
                return Single.just(false)
            }

            AppLogger.info("BipCameraV2", "start session request: $didStart")
            return Single.just(didStart)
    }
}
