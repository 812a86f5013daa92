package com.sysabex.bip.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.sysabex.bip.camera.cameraV1.BipCameraV1
import com.sysabex.bip.camera.cameraV2.BipCameraV2
import com.sysabex.bip.camera.camerax.BipCamerax
import com.sysabex.bip.ui.chat.camera.CoreCameraXEnabledLambda

/**
 * Makes the camera engine a camera preview drives: CameraX when the app's settings switch it on for the chat camera;
 * else camera2 when the device's cameras support it fully (none is a legacy camera2 device); else the platform
 * camera's.
 */
object CameraControllerFactory {
    @JvmStatic
    fun create(context: Context): CameraPreviewController {
        val app = context.applicationContext
        return when {
            CoreCameraXEnabledLambda() -> BipCamerax(app)
            isCamera2Supported(app) -> BipCameraV2(app)
            else -> BipCameraV1(app)
        }
    }

    private fun isCamera2Supported(context: Context): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return false
        val ids = manager.cameraIdList
        return ids.isNotEmpty() && ids.all {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) !=
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        }
    }
}
