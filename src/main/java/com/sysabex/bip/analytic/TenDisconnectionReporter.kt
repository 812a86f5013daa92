package com.sysabex.bip.analytic

import com.sysabex.bip.analytics.health.event.XMPPHealth

/**
 * Pair order matters: first and second map positionally onto the event's two arguments.
 */
internal object TenDisconnectionReporter : (Pair<Boolean, Boolean>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Boolean>) {
        HealthEventSender.send(
            XMPPHealth.TenDisconnectionInAMinute(
                pair.first,
                pair.second
            )
        )
    }
}
