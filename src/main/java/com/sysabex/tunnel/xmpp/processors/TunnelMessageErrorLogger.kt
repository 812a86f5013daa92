/*
 * Reports each error from packet forwarding to the tunnel logger as an
 * OnForwardPacketsSubjectError health event.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth
import com.sysabex.tunnel.service.TunnelLogger

internal class TunnelMessageErrorLogger(private val logger: TunnelLogger) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logger.error(WebTunnelingHealth.OnForwardPacketsSubjectError(throwable))
    }
}
