package com.sysabex.biputil

import android.content.Context
import android.os.PowerManager

/** A wake lock the call screen holds while it shows and lets go of when it closes. */
class WakeLockWrapper(context: Context, tag: String) {
    private val wakeLock: PowerManager.WakeLock =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)

    init {
        wakeLock.acquire()
    }

    fun release() {
        if (wakeLock.isHeld) wakeLock.release()
    }
}
