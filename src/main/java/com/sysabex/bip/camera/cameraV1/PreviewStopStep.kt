/*
 * Stops preview only when a camera exists and previewing is set: it clears the flag, stops
 * preview, emits a code 5 event and yields true; otherwise it yields false and changes nothing.
 */
package com.sysabex.bip.camera.cameraV1

import com.sysabex.bip.camera.data.CameraEvent
import io.reactivex.Single
import io.reactivex.SingleSource

internal class PreviewStopStep(private val owner: BipCameraV1) : (Boolean) -> SingleSource<out Boolean> {

    override fun invoke(p1: Boolean): SingleSource<out Boolean> {
        if (owner.camera != null && owner.previewing) {
            owner.previewing = false
            owner.camera?.stopPreview()
            owner.events.onNext(CameraEvent(5, owner, null))
            return Single.just(true)
        }
        return Single.just(false)
    }
}
