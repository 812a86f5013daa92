package com.sysabex.bip.camera.cameraV2

import io.reactivex.SingleSource

/** close zincirinde onizlemeyi durdurur ve media recorder'i birakir. */
internal class BipCameraV2Close2(
    private val bipCamera: BipCameraV2
) : io.reactivex.functions.Function<Unit, SingleSource<out Boolean>> {
    override fun apply(t: Unit): SingleSource<out Boolean> {
        // Passing true also releases the image reader and the media recorder, not just the
        // preview.
        return bipCamera.internalStopPreview(true)
    }
}
