/*
 * Reports a failure in getting the active session login id as a health event through the settings'
 * logger.
 */
package com.sysabex.tunnel.store.impl

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl

private class SessionStoreImplErrorHandler constructor(private val store: TunnelStoreSettings) : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        (store.logger as TunnelLoggerImpl).reportHealth(WebTunnelingHealth.OnGetActiveSessionLoginIdError(error))
    }

}
