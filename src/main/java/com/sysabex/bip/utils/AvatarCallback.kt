package com.sysabex.bip.utils

/** Told when an avatar could not be loaded. */
interface AvatarCallback {
    fun onFailure()
}
