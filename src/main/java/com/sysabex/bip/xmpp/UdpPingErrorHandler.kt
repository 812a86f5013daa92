/*
 * Records a failed UDP ping in XmppUdpPingSender's shared udpPingState pair. Unknown-host failures
 * are also reported to health analytics and passed to the sender's handleError. Other failures
 * only set the opposite pair, and every failure is logged afterwards.
 */
package com.sysabex.bip.xmpp

import android.content.Context
import android.util.Pair
import com.sysabex.bip.analytics.health.event.XMPPHealth
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.logger.AppLogger
import java.net.UnknownHostException

/**
 * Handles a failed UDP ping: reports unknown-host errors and updates the ping state.
 */
internal class UdpPingErrorHandler(
    private val sender : XmppUdpPingSender,
    private val context : Context
    ) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {

            if (throwable is UnknownHostException) {
                (sender.deps.analyticsProvider.get() as BipHealthAnalyticsImpl)
                    .report(XMPPHealth.UdpHostnameError(throwable))

                // Hostname errors store true, false, while other errors and finished pings store
                // false, true.
                XmppUdpPingSender.udpPingState = Pair(
                    true ,
                    false
                )
                sender.handleError(context, throwable)
            } else {
                XmppUdpPingSender.udpPingState = Pair(
                    false ,
                    true
                )
            }
            AppLogger.error("XmppUdpPingSender", "udpPing", throwable)
    }
}
