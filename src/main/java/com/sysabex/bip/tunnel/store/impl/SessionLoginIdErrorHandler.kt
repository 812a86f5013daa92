/*
 * Logs each error it receives as an OnGetActiveSessionLoginIdListenerError health event through
 * the contacts store's logger.
 */
package com.sysabex.bip.tunnel.store.impl

import com.sysabex.bip.analytics.health.event.WebTunnelingHealth

internal class SessionLoginIdErrorHandler(private val store: ContactsStoreImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        store.logger.error(WebTunnelingHealth.OnGetActiveSessionLoginIdListenerError(error))
    }
}
