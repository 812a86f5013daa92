/*
 * Preview-start step that sizes the texture buffer to the chosen size, binds the texture to the
 * owner's camera and starts preview.
 */
package com.sysabex.bip.camera.cameraV1

import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.data.CameraEvent
import com.sysabex.bip.camera.data.CameraSize
import io.reactivex.Single
import io.reactivex.SingleSource

internal class PreviewStartStep5(private val cameraPreview: CameraPreview, private val owner: BipCameraV1) :
    (CameraSize) -> SingleSource<out Boolean> {

    override fun invoke(preferSize: CameraSize): SingleSource<out Boolean> {
        var result = false

        // With no texture or no camera nothing is started and the single yields false.
        cameraPreview.texture?.let {
            it.setDefaultBufferSize(preferSize.width, preferSize.height)
            owner.camera?.let { camera ->
                camera.setPreviewTexture(it)
                camera.startPreview()
                // The previewing flag means a restart while already previewing does not emit the
                // code 4 event again.
                if (!owner.previewing) {
                    owner.previewing = true
                    owner.events.onNext(CameraEvent(4, owner, null))
                }
                result = true
            }
        }
        return Single.just(result)
    }
}
