/*
 * Sends a TenDisconnectionInAMinute health event built from a flag pair to the shared analytics
 * instance.
 */
package com.sysabex.bip.analytic

import com.sysabex.bip.analytics.health.event.XMPPHealth
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl

internal object TenDisconnectionReporter : (Pair<Boolean, Boolean>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Boolean>) {
        // Pair order is kept: first, then second.
        BipHealthAnalyticsImpl.instance.report(
            XMPPHealth.TenDisconnectionInAMinute(
                pair.first,
                pair.second
            )
        )
    }
}
