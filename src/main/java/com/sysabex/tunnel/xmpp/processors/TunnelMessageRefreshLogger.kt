/*
 * Keeps the processor's active session in step with the latest lookup. It stores the session, or
 * null when absent, in activeSession and then logs it, so an absent session is logged as null.
 */
package com.sysabex.tunnel.xmpp.processors

import com.google.common.base.Optional
import com.sysabex.tunnel.database.TunnelSessionEntity
import com.sysabex.tunnel.service.TunnelLogger

internal class TunnelMessageRefreshLogger(
    private val processor: TunnelMessageProcessor,
    private val logger: TunnelLogger
) :
    (Optional<TunnelSessionEntity>) -> Unit {
    override fun invoke(session: Optional<TunnelSessionEntity>) {
        processor.activeSession.set(session.orNull())
        logger.info(
            "TunnelMessageProcessor",
            "refresh active session: " + session.orNull().toString()
        )
    }
}
