/*
 * Wraps StartPreviewCallable, with reinitSensorOrientation set, in a deferred Single, so its work
 * runs on subscription and not when apply is called; the Boolean input is ignored.
 */
package com.sysabex.bip.camera.cameraV2

import io.reactivex.Single
import io.reactivex.SingleSource

/** Onizleme akisini baslatir. */
internal class BipCameraV2StartPreview1(
    private val bipCamera: BipCameraV2
) : io.reactivex.functions.Function<Boolean, SingleSource<out Boolean>> {
    override fun apply(t: Boolean): SingleSource<out Boolean> {
        return Single.fromCallable(
            StartPreviewCallable(
                reinitSensorOrientation = true,
                bipCamera = bipCamera
            )
        )
    }
}
