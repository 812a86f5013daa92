package com.sysabex.bip.startup

import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.HostStart
import com.sysabex.biputil.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** First process start: the startup provider sends the device metrics event once and remembers it. */
@RunWith(RobolectricTestRunner::class)
class DeviceAnalyticsInitializerTest {

    /** A new process: androidx.startup keeps what it initialized in a static, which tests in one JVM share. */
    @Before
    fun newProcess() {
        HostStart.newProcess()
    }

    @Test
    fun firstStartSendsTheDeviceEventOnce() {
        ApplicationProvider.getApplicationContext<BipApplication>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")

        val events = ShadowLog.getLogsForTag("AnalyticsTracker").filter { it.msg.startsWith("DEVICE_EVENT ") }
        assertEquals(1, events.size)
        assertTrue(events[0].msg.contains("\"CPU\"") && events[0].msg.contains("\"LOW_END\""))
        assertTrue(PreferenceHelper.getBoolean(false, "SENT_DEVICE_EVENT"))
    }
}
