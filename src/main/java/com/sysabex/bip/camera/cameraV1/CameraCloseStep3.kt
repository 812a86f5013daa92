/*
 * Final close step: cancels the recorder's pending work and stops it, then releases and clears the
 * owner's camera and emits a code 2 event; it yields true whatever its input.
 */
package com.sysabex.bip.camera.cameraV1

import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.logger.AppLogger
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CameraCloseStep3(private val owner: BipCameraV1) : (Boolean) -> SingleSource<out Boolean> {

    override fun invoke(p1: Boolean): SingleSource<out Boolean> {
        owner.recorder.pendingWork.cancel()
        owner.recorder.stop()
        owner.camera?.let {
            try {
                it.release()
            } catch (e: Exception) {
                AppLogger.error("BipCameraV1", "close", e)
            }
            owner.camera = null
            owner.events.onNext(CameraEvent(2, owner, null))
        }
        return Single.just(true)
    }
}
