package com.sysabex.tunnel.service.impl

import android.util.Log
import com.sysabex.bip.analytics.health.event.BipHealthEvent
import com.sysabex.tunnel.service.TunnelLogger

/** Writes the tunnel's log lines and health events to the Android log. */
class TunnelLoggerImpl : TunnelLogger {
    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun error(event: BipHealthEvent) {
        Log.e(event.name, event.message, event.throwable)
    }

    /** A plain line, as the stores write them. */
    fun log(tag: String, message: String) = info(tag, message)

    /** A health event, as the stores report their failures. */
    fun reportHealth(event: BipHealthEvent) = error(event)

    /** A failure, as the action handlers report it. */
    fun reportError(event: BipHealthEvent) = error(event)
}
