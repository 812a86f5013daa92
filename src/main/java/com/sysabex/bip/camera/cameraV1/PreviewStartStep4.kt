/*
 * Ignores its input and delegates to the owner's setupPreviewSize for this preview, passing the
 * chosen CameraSize to the next step.
 */
package com.sysabex.bip.camera.cameraV1

import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.data.CameraSize
import io.reactivex.SingleSource

internal class PreviewStartStep4(private val cameraPreview: CameraPreview, private val owner: BipCameraV1) :
    (Boolean) -> SingleSource<out CameraSize> {

    override fun invoke(p1: Boolean): SingleSource<out CameraSize> {
        return owner.setupPreviewSize(cameraPreview)
    }
}
