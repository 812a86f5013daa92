/*
 * Logs the received active sessions, then saves their login IDs. It re-reads the cached active
 * session so AnalyzeActiveSessionsHandler can reset the store and state when none remains.
 */
package com.sysabex.bip.tunnel.manager.impl

import com.sysabex.tunnel.entity.data.WebSessionEntity
import com.sysabex.tunnel.service.impl.TunnelLoggerImpl
import io.reactivex.schedulers.Schedulers

class SaveActiveSessionsHandler(private val manager: TunnelManagerImpl) :
    Function1<List<WebSessionEntity>, Unit> {

    override fun invoke(activeSessions: List<WebSessionEntity>) {
        manager.logger.debug(
            "TunnelManagerImpl",
            "analyzeActiveSessions: count = ".plus(activeSessions.count())
        )
        (manager.logger as TunnelLoggerImpl).info("TunnelManagerImpl", "analyzeActiveSessions: $activeSessions")

        // With andThen, the read starts only after the save completes; subscribeOn moves both onto
        // the io scheduler.
        manager.storeProvider.get()
            .saveActiveSessions(activeSessions.map { it.loginId })
            .andThen(manager.storeProvider.get().getActiveSession())
            .subscribeOn(Schedulers.io()).subscribe(AnalyzeActiveSessionsHandler(manager))
    }
}
