package com.sysabex.biputil

import android.os.Handler
import android.os.Looper

/** Runs the last scheduled block once [delayMillis] have passed without another schedule; schedule(null) cancels it. */
class Debouncer(private val delayMillis: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun schedule(block: (() -> Unit)?) {
        pending?.let(handler::removeCallbacks)
        pending = block?.let { Runnable { pending = null; it() } }?.also { handler.postDelayed(it, delayMillis) }
    }
}
