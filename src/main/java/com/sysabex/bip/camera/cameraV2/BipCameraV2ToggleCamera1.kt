/*
 * Switches to the other camera. It needs at least two IDs, or it throws BipCameraException. It
 * opens "FRONT" when the stored cameraId is "BACK", and "BACK" for any other stored value.
 */
package com.sysabex.bip.camera.cameraV2

import com.sysabex.bip.camera.exceptions.BipCameraException
import io.reactivex.SingleSource

/** On/arka kamerayi degistirir. */
internal class BipCameraV2ToggleCamera1(
    private val bipCamera: BipCameraV2
) : io.reactivex.functions.Function<List<String>, SingleSource<out Boolean>> {
    override fun apply(t: List<String>): SingleSource<out Boolean> {
        val cameraIds = t
        if (cameraIds.size < 2) throw BipCameraException("device does not have two cameras")
        val target = if (bipCamera.cameraId == "BACK") "FRONT" else "BACK"
        return bipCamera.open(target)
    }
}
