package com.sysabex.bip.ui.avatar

import android.app.Activity
import android.content.Intent
import com.sysabex.core_ui.AvatarPathHolder
import io.reactivex.functions.Consumer
import java.io.File

/**
 * A picture picked for an avatar comes back from the picker: it is copied into the app's files (the picker's content
 * may not stay readable) and handed to [callback] as the avatar's paths. An answer without a picture is ignored.
 */
object AvatarPickerResult {
    @JvmStatic
    fun handle(activity: Activity, callback: Consumer<AvatarPathHolder>, requestCode: Int, data: Intent?) {
        val uri = data?.data ?: return
        val copy = File(activity.cacheDir, "avatar_$requestCode.jpg")
        val copied = activity.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { input.copyTo(it) }
            true
        } ?: false
        if (copied) callback.accept(AvatarPathHolder(copy.path))
    }
}
