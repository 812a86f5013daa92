/*
 * Reports an error from the active session login id listener as a health event; the store's logger
 * must be a TunnelLoggerImpl, or the cast throws.
 */
package com.sysabex.tunnel.store.impl

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl

private class WebPresenceStoreImplErrorHandler constructor(private val store: WebPresenceStoreImpl) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        (store.logger as TunnelLoggerImpl).reportHealth(WebTunnelingHealth.OnGetActiveSessionLoginIdListenerError(error))
    }

}
