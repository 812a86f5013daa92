package com.sysabex.tunnel.service

import com.sysabex.bip.analytics.health.event.BipHealthEvent

/** The tunnel's log: plain lines by tag, and health events for failures. */
interface TunnelLogger {
    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun error(event: BipHealthEvent)
}
