/*
 * Opening step that checks camera permission, passes the facing constant matching "BACK" or
 * "FRONT" to Camera.open, stores the camera and id in the owner and emits a code 1 event. Its
 * Boolean input is ignored; exceptions thrown here make the surrounding single end in error.
 */
package com.sysabex.bip.camera.cameraV1

import android.Manifest
import android.hardware.Camera
import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.exceptions.NoPermissionException
import com.sysabex.biputil.permission.PermissionManager
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CameraOpenStep(private val owner: BipCameraV1, private val cameraId: String) :
    (Boolean) -> SingleSource<out Boolean> {

    override fun invoke(p1: Boolean): SingleSource<out Boolean> {
        if (!PermissionManager.isGranted(owner.context, Manifest.permission.CAMERA)) {
            throw NoPermissionException("do not have camera permission")
        }

        // Any other string, for example "NONE", maps to null and throws.
        val id = when (cameraId) {
            "BACK" -> Camera.CameraInfo.CAMERA_FACING_BACK
            "FRONT" -> Camera.CameraInfo.CAMERA_FACING_FRONT
            else -> null
        } ?: throw IllegalArgumentException("invalid camera id")

        owner.camera = Camera.open(id)
        owner.cameraId = cameraId
        owner.events.onNext(CameraEvent(1, owner, null))
        return Single.just(true)
    }
}
