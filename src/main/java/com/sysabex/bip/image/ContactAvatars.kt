package com.sysabex.bip.image

import android.widget.ImageView
import com.sysabex.bip.utils.AvatarPlaceholderUtils

/** Shows a contact's (or group's) picture in the view; without one, the placeholder. */
fun ImageView.setContactAvatar(jid: String?, avatarUrl: String?, name: String?, circular: Boolean, transformer: o.SchedulerComposer<Any?>? = null) {
    val request = ImageRequest(this, jid)
    request.setUrl(avatarUrl)
    request.displayName = name
    request.circular = circular
    request.placeholder = AvatarPlaceholderUtils.createPlaceholder(name, 3)
    ImageLoader.load(request, transformer)
}
