/*
 * Ignores its Boolean input and hands off to bipCamera.calculateOptimalSize for this preview, so
 * the next step receives the CameraSize used to configure the session.
 */
package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.camera.CameraPreview
import com.sysabex.bip.camera.data.CameraSize
import io.reactivex.SingleSource

/** Onizleme icin optimal boyutu hesaplar. */
internal class BipCameraV2StartPreview2(
    private val bipCamera: BipCameraV2,
    private val cameraPreview: CameraPreview
) : io.reactivex.functions.Function<Boolean, SingleSource<out CameraSize>> {
    override fun apply(t: Boolean): SingleSource<out CameraSize> {
        return bipCamera.calculateOptimalSize(cameraPreview)
    }
}
