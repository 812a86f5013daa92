package com.sysabex.tunnel.xmpp.processors

import com.sysabex.tunnel.database.TunnelSessionEntity
import java.util.concurrent.Callable

/** The session packets are relayed to; none fails the call. */
internal class ActiveSessionCallable(private val processor: TunnelMessageProcessor) : Callable<TunnelSessionEntity> {
    override fun call(): TunnelSessionEntity =
        processor.activeSession.get() ?: throw IllegalStateException("no active web session")
}
