package com.sysabex.tunnel.xmpp.processors

import io.reactivex.functions.Function

/** The wake-up by packet failed (selector 5, the forwarder's only use): logged, and read as "not woken". */
internal class TunnelMessageFunction(private val processor: TunnelMessageProcessor, private val selector: Int) :
    Function<Throwable, Boolean> {
    override fun apply(error: Throwable): Boolean {
        processor.logger.info("TunnelMessageProcessor", "wakeUpByPacket failed: $error")
        return false
    }
}
