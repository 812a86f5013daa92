package com.sysabex.bip.image

import android.widget.ImageView

/** Loads a user's avatar into a view for the story lists (through [AvatarLoader]; round). */
object MessageRepositoryImpl {
    @JvmStatic
    fun loadAvatar(
        iv: ImageView,
        remoteJid: String,
        accountType: Int,
        profileImagePid: String?,
        ignoreCache: Boolean,
        shouldUseFallbackImage: Boolean
    ) {
        AvatarLoader.load(AvatarLoader.Request(iv, remoteJid).url(profileImagePid))
    }
}
