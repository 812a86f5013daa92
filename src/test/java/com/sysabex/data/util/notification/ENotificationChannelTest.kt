/*
 * Checks that isTunnelKey accepts the TUNNEL channel's preference key and refuses the MESSAGE
 * channel's.
 */
package com.sysabex.data.util.notification

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ENotificationChannelTest {
    @Test
    fun onlyTheTunnelChannelsKeyIsTheTunnelKey() {
        assertTrue(ENotificationChannel.isTunnelKey(ENotificationChannel.TUNNEL.prefKey))
        assertFalse(ENotificationChannel.isTunnelKey(ENotificationChannel.MESSAGE.prefKey))
    }
}
