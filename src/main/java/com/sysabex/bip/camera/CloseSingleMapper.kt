/*
 * Maps each incoming Boolean, which it ignores, to a Single that runs CameraXActionCallable with 2
 * on the controller's camera controller.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.camerax.CameraXActionCallable
import com.sysabex.bip.camera.camerax.CameraXController
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CloseSingleMapper(
    private val controller: CameraPreviewController
) : (Boolean) -> SingleSource<out Boolean> {
    /**
     * The cast runs when invoke runs and throws unless the controller is a CameraXController.
     */
    override fun invoke(it: Boolean): SingleSource<out Boolean> =
        Single.fromCallable(
            CameraXActionCallable(
                controller.getCameraController() as CameraXController,
                2
            )
        )
}
