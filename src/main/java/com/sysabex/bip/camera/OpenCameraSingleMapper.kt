/*
 * Maps an incoming String to a Single that runs CameraXOpenCallable with that string and 1; the
 * cast to CameraXController happens when invoke runs.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.camerax.CameraXController
import com.sysabex.bip.camera.camerax.CameraXOpenCallable
import io.reactivex.Single
import io.reactivex.SingleSource

internal class OpenCameraSingleMapper(
    private val controller: CameraPreviewController
) : (String) -> SingleSource<out Boolean> {
    override fun invoke(it: String): SingleSource<out Boolean> =
        Single.fromCallable(
            CameraXOpenCallable(controller.getCameraController() as CameraXController, it, 1)
        )
}
