/*
 * Opens a camera as a chain step. It checks the camera permission and resolves the ID, then starts
 * a dedicated HandlerThread with a Handler on its looper. It loads the characteristics and the
 * sensor's active array size, then asks CameraManager to open the device, with stateCallback
 * running on that handler. It emits true as soon as the request is made, not when the device has
 * opened.
 */
package com.sysabex.bip.camera.cameraV2

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.os.Handler
import android.os.HandlerThread
import com.sysabex.bip.camera.exceptions.NoPermissionException
import com.sysabex.biputil.permission.PermissionManager
import io.reactivex.Single
import io.reactivex.SingleSource

/** Belirtilen kamerayi acar. */
internal class BipCameraV2Open1(
    private val bipCamera: BipCameraV2,
    private val cameraId: String
) : io.reactivex.functions.Function<Boolean, SingleSource<out Boolean>> {

    override fun apply(t: Boolean): SingleSource<out Boolean> {
        if (!PermissionManager.hasPermission(bipCamera.context, Manifest.permission.CAMERA)) {
            throw NoPermissionException("do not have camera permission")
        }
        // An ID that resolveCameraId cannot map ends the chain with IllegalArgumentException.
        val resolvedId = bipCamera.resolveCameraId(cameraId)
            ?: throw IllegalArgumentException("invalid camera id")

        val thread = HandlerThread("CameraBackground")
        thread.start()
        bipCamera.backgroundHandler = Handler(thread.looper)
        thread.setUncaughtExceptionHandler(BackgroundThreadExceptionHandler())
        bipCamera.backgroundThread = thread
        // The ID is stored as passed, not as resolved, and BipCameraV2ToggleCamera1 compares it
        // with "BACK".
        bipCamera.cameraId = cameraId
        bipCamera.cameraCharacteristics = bipCamera.loadCharacteristics(resolvedId)
        bipCamera.rectZoomVisibleArea = bipCamera.cameraCharacteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
        bipCamera.cameraManager.openCamera(resolvedId, bipCamera.stateCallback, bipCamera.backgroundHandler)
        return Single.just(true)
    }
}
