/*
 * Ignores its input and lazily runs PreviewResetTask for the owner with true on subscription.
 */
package com.sysabex.bip.camera.cameraV1

import io.reactivex.Single
import io.reactivex.SingleSource

internal class PreviewStartStep3(private val owner: BipCameraV1) : (Boolean) -> SingleSource<out Boolean> {

    override fun invoke(p1: Boolean): SingleSource<out Boolean> {
        return Single.fromCallable(PreviewResetTask(owner, true))
    }
}
