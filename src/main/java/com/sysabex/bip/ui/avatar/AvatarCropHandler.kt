package com.sysabex.bip.ui.avatar

import android.app.Activity
import android.content.Intent
import io.reactivex.functions.Consumer
import o.CropResult

/** A cropper's answer (AvatarImageCrooperActivity's EXTRA_PHOTO_PATH) handed to the screen that asked for it. */
object AvatarCropHandler {
    /** [source] is where the crop was asked from (9: the media viewer); no cropped file hands nothing on. */
    @JvmStatic
    fun handleResult(activity: Activity, callback: Consumer<CropResult>, source: Int, data: Intent?) {
        val path = data?.getStringExtra("EXTRA_PHOTO_PATH") ?: data?.data?.path
        if (path.isNullOrEmpty()) return
        callback.accept(CropResult(path))
    }
}
