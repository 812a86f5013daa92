/*
 * Predicate accepting a size only when normalizedAspectRatio() exactly equals targetRatio, no
 * tolerance.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.data.CameraSize

internal object CameraUtilsChooseOptimalVideoSize3 :
    (CameraSize,Float)->Boolean
{
    override fun invoke(size: CameraSize,targetRatio: Float) = size.normalizedAspectRatio() == targetRatio
}
