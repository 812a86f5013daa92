/*
 * Chain step that discards its Unit input and returns the owner's awaitPreviewStopped single.
 */
package com.sysabex.bip.camera.cameraV1

import io.reactivex.SingleSource

internal class CameraCloseStep2(private val owner: BipCameraV1) : (Unit) -> SingleSource<out Boolean> {

    override fun invoke(p1: Unit): SingleSource<out Boolean> {
        return owner.awaitPreviewStopped()
    }
}
