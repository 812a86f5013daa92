/*
 * Picks a default camera from the ID list: "BACK" if it is listed, "FRONT" for any other non-empty
 * list, and "NONE" when empty; e.g. ["FRONT","EXT"] gives "FRONT".
 */
package com.sysabex.bip.camera.cameraV2

import io.reactivex.Single
import io.reactivex.SingleSource

/** Varsayilan kamera ID'sini secer. */
internal object BipCameraV2GetDefaultCameraId1 : io.reactivex.functions.Function<List<String>, SingleSource<out String>> {
    override fun apply(t: List<String>): SingleSource<out String> {
        val ids = t
        val result = when {
            ids.isNotEmpty() && ids.contains("BACK") -> "BACK"
            ids.isNotEmpty() -> "FRONT"
            else -> "NONE"
        }
        return Single.just(result)
    }
}
