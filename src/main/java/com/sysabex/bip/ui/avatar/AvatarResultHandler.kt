package com.sysabex.bip.ui.avatar

import android.app.Activity
import android.content.Intent
import common.AvatarActivityResult
import common.AvatarSelection

/** A picked picture's result handed to a screen as an [AvatarSelection] (AvatarActivityResult reads it). */
object AvatarResultHandler {
    @JvmStatic
    fun handleResult(activity: Activity, onPicked: (AvatarSelection) -> Unit, requestCode: Int, data: Intent?) =
        AvatarActivityResult.handle(activity, { onPicked(AvatarSelection(it.path)) }, requestCode, data)

    /** The same, handing the picked picture on as a [PathHolder] (its file path; no thumbnails are made). */
    @JvmStatic
    fun handle(activity: Activity, onPicked: (common.PathHolder) -> Unit, requestCode: Int, data: Intent?) =
        AvatarActivityResult.handle(activity, { onPicked(common.PathHolder(it.path, null, null)) }, requestCode, data)
}
