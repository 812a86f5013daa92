/*
 * Takes the orientation from the previous step and lazily runs PreviewStartTask with it and 0 on
 * subscription.
 */
package com.sysabex.bip.camera.cameraV1

import io.reactivex.Single
import io.reactivex.SingleSource

internal class PreviewStartStep2(private val owner: BipCameraV1) : (Int) -> SingleSource<out Boolean> {

    override fun invoke(p1: Int): SingleSource<out Boolean> {
        return Single.fromCallable(PreviewStartTask(owner, p1, 0))
    }
}
