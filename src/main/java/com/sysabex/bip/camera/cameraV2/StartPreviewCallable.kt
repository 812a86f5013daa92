package com.sysabex.bip.camera.cameraV2

import android.hardware.camera2.CameraCharacteristics
import java.util.concurrent.Callable

/** Before a camera2 preview starts: reads the sensor's orientation again when asked; answers whether the camera is open. */
internal class StartPreviewCallable(private val reinitSensorOrientation: Boolean, private val bipCamera: BipCameraV2) : Callable<Boolean> {
    override fun call(): Boolean {
        if (reinitSensorOrientation) {
            bipCamera.sensorOrientation = bipCamera.cameraCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        }
        return bipCamera.isCameraReady()
    }
}
