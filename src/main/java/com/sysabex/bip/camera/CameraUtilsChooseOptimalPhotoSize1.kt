package com.sysabex.bip.camera

import com.sysabex.bip.camera.data.CameraSize
import kotlin.math.abs

/**
 * With targetRatio 1.5, ratios strictly between 1.3635 and 1.6365 pass; zero target never matches.
 */
internal object CameraUtilsChooseOptimalPhotoSize1 :
    (CameraSize,Float)->Boolean
{
    // Accepts sizes whose aspect ratio is within 9.1% of the target ratio
    override fun invoke(size: CameraSize,targetRatio: Float) = abs(size.aspectRatio() - targetRatio) / targetRatio < 0.091
}
