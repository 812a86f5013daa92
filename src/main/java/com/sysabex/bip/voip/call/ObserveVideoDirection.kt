/*
 * Shows or hides the local camera preview card based on the call's media direction and state. An
 * inactive call hides the card and surface and stops there. Otherwise both are shown. When local
 * video is off, a blurred, round-cornered still of the last captured frame covers the preview.
 * When it is on, that still is hidden and the live surface shows through.
 */
package com.sysabex.bip.voip.call

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.y
import com.sysabex.bip.R
import com.sysabex.bip.photoeditor.listener.ImageLoadListener
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.imageops.BlurTransform
import com.sysabex.biputil.imageops.CornerTransformation
import com.sysabex.biputil.imageops.RoundedCornersTransformation
import org.linphone.core.Call
import org.linphone.core.MediaDirection

internal suspend fun VideoCallFragment.observeVideoDirection(pair: Pair<MediaDirection, Call.State?>) {
    val direction = pair.first
    val isInactive = CallStateChecks.isCallInactive(pair.second)

    val card = binding.videoCaptureCard
    val surface = binding.videoCaptureSurface

    // Returning early leaves the snapshot view and the video-off animation untouched for an
    // inactive call.
    if (isInactive) {
        ViewUtils.setVisible(false, card, surface)
        return
    }

    ViewUtils.setVisible(true, card, surface)
    val enabled = CallStateChecks.isLocalVideoEnabled(direction)
    val v = binding.ivVideoCaptureSurfaceSnapshot

    if (enabled) {
        ViewUtils.setVisible(false, v)
        ViewUtils.setVisible(true, surface)
        animateLocalVideoOff(false)
    } else {
        animateLocalVideoOff(true)
        // The frame is grabbed before Glide loads it, so the still is whatever the surface held
        // when video went off. With no bitmap, the snapshot view is only cleared and keeps its
        // previous visibility.
        val bitmap = surface.bitmap
        if (bitmap != null) {
            // Cleared first so an older still does not show while the new one loads.
            v.setImageDrawable(null)
            ViewUtils.setVisible(true, v)
            val radius = resources.getDimension(R.dimen.local_video_corners_radius).y()
            Glide.with(this)
                .load(bitmap)
                .transform(
                    MultiTransformation(
                        BlurTransform(15),
                        CornerTransformation(radius, RoundedCornersTransformation.CornerType.ALL)
                    )
                )
                .addListener(ImageLoadListener(binding, 4))
                .into(v)
        } else {
            v.setImageDrawable(null)
        }
    }
}
