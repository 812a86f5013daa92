/*
 * Marks a finished UDP ping by storing the false, true pair in the shared udpPingState, then logs
 * the data.
 */
package com.sysabex.bip.xmpp

import android.util.Pair
import com.sysabex.bip.logger.AppLogger

internal object UdpPingFinishedHandler : (String) -> Unit {
    override fun invoke(data: String) {
        XmppUdpPingSender.udpPingState = Pair(
            false ,
            true
        )
        AppLogger.info("XmppUdpPingSender", "finished pinging : $data")
    }
}
