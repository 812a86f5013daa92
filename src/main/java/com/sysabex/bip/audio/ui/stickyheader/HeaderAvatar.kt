package com.sysabex.bip.audio.ui.stickyheader

import android.widget.ImageView
import com.sysabex.bip.image.AvatarLoader
import java.util.WeakHashMap

/** Which avatar (jid and picture) each header view shows, so that an unchanged state loads nothing again. */
private val shownAvatars = WeakHashMap<ImageView, String>()

/** Shows the avatar of [id] (its picture [username], else [name]'s letter) in [view], again whatever it shows. */
fun AvatarLoader.loadAvatar(view: ImageView, id: String?, name: String?, username: String?) {
    shownAvatars[view] = "$id|$username"
    AvatarLoader.loadAvatar(view, id, username, name)
}

/** Shows the avatar of [id] in [view] unless the view already shows it. */
fun AvatarLoader.updateAvatar(view: ImageView, id: String?, name: String?, username: String?) {
    if (shownAvatars[view] != "$id|$username") loadAvatar(view, id, name, username)
}
