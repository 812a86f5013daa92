/*
 * Predicate that accepts a size only if normalizedAspectRatio() exactly equals targetRatio, with
 * no tolerance.
 */
package com.sysabex.bip.camera

import com.sysabex.bip.camera.data.CameraSize

internal object CameraUtilsChooseOptimalVideoPreviewSize5 :
    (CameraSize,Float)->Boolean
{
    override fun invoke(size: CameraSize,targetRatio: Float) = size.normalizedAspectRatio() == targetRatio
}
