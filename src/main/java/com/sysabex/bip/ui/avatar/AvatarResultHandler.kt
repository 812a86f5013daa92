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
}
