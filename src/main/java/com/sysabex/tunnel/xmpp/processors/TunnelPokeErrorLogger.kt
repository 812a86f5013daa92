/*
 * Reports errors raised while trying to wake a session as an OnTryToWakeUpSessionError health
 * event through the processor's logger.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth

internal class TunnelPokeErrorLogger(private val processor: TunnelPokeProcessor) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        processor.logger.error(WebTunnelingHealth.OnTryToWakeUpSessionError(throwable))
    }
}
