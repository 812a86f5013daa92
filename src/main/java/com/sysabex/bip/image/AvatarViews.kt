package com.sysabex.bip.image

import android.widget.ImageView

/** Shows the avatar of [jid] in this view: its picture [url], else [name]'s letter (AvatarLoader). */
fun ImageView.loadAvatar(jid: String?, url: String?, name: String?) = AvatarLoader.loadAvatar(this, jid, url, name)
