package com.sysabex.bip.xmpp

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.BufferUnderflowException

/** The abstract network watch (nothing in the tree subclasses it): made by a subclass, it stops loading its empty string table. */
@RunWith(RobolectricTestRunner::class)
class ConnectionStateBroadcastReceiverTest {

    @Test
    fun receiverStopsLoadingItsStringTable() {
        val error = assertThrows(ExceptionInInitializerError::class.java) {
            object : ConnectionStateBroadcastReceiver(ApplicationProvider.getApplicationContext()) {
                override fun onTimeZoneChanged() {}
                override fun onConnectionLost() {}
                override fun onConnectionEstablished() {}
            }
        }
        assertTrue(error.cause is BufferUnderflowException)
    }
}
