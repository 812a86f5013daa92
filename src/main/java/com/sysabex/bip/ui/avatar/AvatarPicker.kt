package com.sysabex.bip.ui.avatar

/** What a screen opens to pick a new picture (the channel info screen's photo button). */
fun interface AvatarPicker {
    fun show()
}
