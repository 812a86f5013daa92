/*
 * Error callback that only reports the throwable to the logger as a clear-all health error; it
 * neither rethrows nor recovers.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth

class ClearAllErrorHandler(private val manager: TunnelManagerImpl) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        manager.logger.error(WebTunnelingHealth.OnClearAllError(throwable))
    }
}
