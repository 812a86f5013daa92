/*
 * Formats a CameraSize as width, "x", then height, so 1920 by 1080 gives 1920x1080.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.data.CameraSize

internal object CameraUtilsLogCameraSizeListSizesListString1 :
    (CameraSize)->CharSequence
{
    override fun invoke(it: CameraSize) = "${it.width}x${it.height}"
}
