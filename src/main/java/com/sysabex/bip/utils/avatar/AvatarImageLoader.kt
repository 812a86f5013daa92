package com.sysabex.bip.utils.avatar

import com.sysabex.bip.image.AvatarLoader
import com.sysabex.biputil.ui.base.components.CircleFrameImageView

/** The avatar loader the user lists are handed: it puts a user's avatar (or the name's default) into a row's round view. */
interface AvatarImageLoader {
    fun loadAvatar(view: CircleFrameImageView, jid: String?, avatarUrl: String?, name: String?)
}

/** The app's avatar loader as a list row's loader: the stored avatar of the jid, else the default for the name. */
class UserAvatarImageLoader : AvatarLoader(), AvatarImageLoader {
    override fun loadAvatar(view: CircleFrameImageView, jid: String?, avatarUrl: String?, name: String?) {
        AvatarLoader.loadAvatar(view, jid, avatarUrl, name)
    }
}
