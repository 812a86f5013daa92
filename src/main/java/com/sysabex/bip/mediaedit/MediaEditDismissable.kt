package com.sysabex.bip.mediaedit

/** A popup of the media editor that can be closed without reporting its result. */
interface MediaEditDismissable {
    fun dismissWithoutListener()
}
