/*
 * Picks a default camera id from the available ids and wraps the choice in a Single, giving NONE
 * for an empty list.
 */
package com.sysabex.bip.camera.camerax

import io.reactivex.Single
import io.reactivex.SingleSource

object CameraXControllerGetDefaultCameraId : (List<String>) -> SingleSource<out String> {
    override fun invoke(it: List<String>): SingleSource<out String> {
        return Single.just(if (it.isNotEmpty()) {
            // Any non-empty list without BACK yields FRONT, even when FRONT itself is not in the
            // list.
            if (it.any { p -> p == "BACK" }) {
                "BACK"
            } else {
                "FRONT"
            }
        } else {
            "NONE"
        })
    }
}
