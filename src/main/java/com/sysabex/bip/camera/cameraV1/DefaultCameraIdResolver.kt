/*
 * Picks the default id: "BACK" when listed, otherwise "FRONT" for any non-empty list, and "NONE"
 * for an empty one; for example, ["FRONT"] gives "FRONT".
 */
package com.sysabex.bip.camera.cameraV1

import io.reactivex.Single
import io.reactivex.SingleSource

internal object DefaultCameraIdResolver : (List<String>) -> SingleSource<out String> {

    override fun invoke(p1: List<String>): SingleSource<out String> {
        return p1.takeIf { it.isNotEmpty() }?.let {
            Single.just(if (it.contains("BACK")) {
                "BACK"
            } else {
                "FRONT"
            })
        } ?: Single.just("NONE")
    }
}
