/*
 * Shows a blurred still of the video surface while showSnapshot is true, and clears and hides that
 * still when it is false.
 */
package com.sysabex.bip.voip.call

import com.bumptech.glide.Glide
import com.sysabex.biputil.ImageViewUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.imageops.BlurTransform
import com.sysabex.bip.logger.AppLogger

internal suspend fun VideoCallFragment.observeSnapshot(showSnapshot: Boolean) {
    if (showSnapshot) {
        AppLogger.debug("VideoCallFragment", "showSnapshot")
        val v = binding.videoSurfaceSnapshot
        // The bitmap is read from the live surface now, so the still is the frame shown when
        // showSnapshot became true.
        Glide.with(this)
            .load(binding.videoSurface.bitmap)
            .transform(BlurTransform(50))
            .into(v)
        ViewUtils.setVisible(true, v)
    } else {
        AppLogger.debug("VideoCallFragment", "hideSnapshot")
        val v = binding.videoSurfaceSnapshot
        // The view is cleared as well as hidden, so it holds no stale frame while the snapshot is
        // off.
        ImageViewUtils.clearImage(v, null)
        ViewUtils.setVisible(false, v)
    }
}
