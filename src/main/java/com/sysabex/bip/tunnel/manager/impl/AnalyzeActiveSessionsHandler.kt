/*
 * Handles the lookup of a cached active session. When none is present, it logs, clears the session
 * store and moves the manager to the not-initialized state. A present session is left untouched.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.google.common.base.Optional
import com.sysabex.tunnel.database.TunnelSessionEntity
import com.sysabex.tunnel.entity.TunnelState

class AnalyzeActiveSessionsHandler(private val manager: TunnelManagerImpl) :
    Function1<Optional<TunnelSessionEntity>, Unit> {

    override fun invoke(activeSessionOptional: Optional<TunnelSessionEntity>) {
        if (!activeSessionOptional.isPresent) {
            manager.logger.debug("TunnelManagerImpl", "analyzeActiveSessions - not found active")
            manager.sessionStoreProvider.get().clear()
            manager.updateState(TunnelState.CONNECTION_NOT_INITIALIZED)
        }
    }
}
