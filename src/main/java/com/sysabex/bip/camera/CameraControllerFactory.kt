package com.sysabex.bip.camera

import android.content.Context
import com.sysabex.bip.camera.cameraV1.BipCameraV1

/** Makes the camera engine a camera preview drives: the platform camera's (the camera2 and CameraX engines are not built). */
object CameraControllerFactory {
    @JvmStatic
    fun create(context: Context): CameraPreviewController = BipCameraV1(context.applicationContext)
}
