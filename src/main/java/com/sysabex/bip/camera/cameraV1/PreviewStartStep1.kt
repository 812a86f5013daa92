/*
 * Step that ignores the preceding Boolean and returns the owner's getOrientation single.
 */
package com.sysabex.bip.camera.cameraV1

import io.reactivex.SingleSource

internal class PreviewStartStep1(private val owner: BipCameraV1) : (Boolean) -> SingleSource<out Int> {

    override fun invoke(p1: Boolean): SingleSource<out Int> {
        return owner.getOrientation()
    }
}
