package com.sysabex.bip.camera

import android.content.Context
import com.sysabex.bip.camera.cameraV1.BipCameraV1
import com.sysabex.bip.camera.camerax.BipCamerax
import com.sysabex.bip.ui.chat.camera.CoreCameraXEnabledLambda

/**
 * Makes the camera engine a camera preview drives: CameraX when the app's settings switch it on for the chat camera,
 * else the platform camera's (the camera2 engine is not built).
 */
object CameraControllerFactory {
    @JvmStatic
    fun create(context: Context): CameraPreviewController =
        if (CoreCameraXEnabledLambda()) BipCamerax(context.applicationContext) else BipCameraV1(context.applicationContext)
}
