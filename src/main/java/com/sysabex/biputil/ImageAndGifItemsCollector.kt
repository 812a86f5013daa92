package com.sysabex.biputil

import common.PasscodeLockState

/** The app lock under an obfuscated name: hands on to PasscodeLockState. */
object ImageAndGifItemsCollector {
    @JvmStatic
    fun isLocked(): Boolean = PasscodeLockState.isLocked()

    @JvmStatic
    fun setLocked(locked: Boolean) = PasscodeLockState.setLockState(locked)
}
