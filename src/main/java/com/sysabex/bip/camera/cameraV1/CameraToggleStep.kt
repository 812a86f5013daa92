/*
 * Switching step: throws when fewer than two ids are listed, otherwise opens "FRONT" if the
 * current id is "BACK" and "BACK" otherwise, including when no id is set.
 */
package com.sysabex.bip.camera.cameraV1

import com.sysabex.bip.camera.exceptions.BipCameraException
import io.reactivex.SingleSource

internal class CameraToggleStep(private val owner: BipCameraV1) : (List<String>) -> SingleSource<out Boolean> {

    override fun invoke(p1: List<String>): SingleSource<out Boolean> {
        if (p1.size < 2) {
            throw BipCameraException("device does not have two cameras")
        }

        val targetId = when (owner.cameraId) {
            "BACK" -> "FRONT"
            "FRONT" -> "BACK"
            else -> "BACK"
        }

        return owner.open(targetId)
    }
}
