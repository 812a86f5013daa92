package com.sysabex.bip.image

import android.widget.ImageView

/** A channel's picture: its [images] address, or the placeholder of its JID when it has none. */
object ChannelImageLoader {
    @JvmStatic
    fun load(view: ImageView, jid: String, images: String?) = view.setContactAvatar(jid, images, null, true)
}
