/*
 * Checks what the chat service does at screen unlock with an unbind that the unbind manager
 * scheduled. Each test creates ChatService and sets the manager's scheduled time to a chosen
 * number of milliseconds before now on the elapsedRealtime clock, with nothing pending. It then
 * sends SCREEN_OFF and USER_PRESENT, idling the main looper after each so the receiver handles
 * them in order, and destroys the service. The manager comes from the application component, so
 * its two time fields are reset to -1 after each test.
 */
package com.sysabex.bip.xmpp

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The chat service's screen watch: at unlock, an unbind the unbind manager scheduled in the background more than its
 * delay ago that never ran is run now; one scheduled less than the delay ago is left to its own timer.
 */
@RunWith(RobolectricTestRunner::class)
class ChatServiceHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Taken from the app component and cast to the implementation so the test can read and write
     * its time fields.
     */
    private val unbindManager = BipApplication.instance.component().unbindManagerProvider.get() as XmppUnbindManagerImpl

    @After
    fun clear() {
        unbindManager.scheduledUnbindTime = -1L
        unbindManager.pendingUnbindTime = -1L
    }

    private fun screenOffThenUnlock(scheduledAgoMillis: Long) {
        val service = Robolectric.buildService(ChatService::class.java).create()
        // A value of retryDelayMillis + 1000 places the schedule one second beyond the delay; a
        // value of 1000 places it inside the delay.
        unbindManager.scheduledUnbindTime = SystemClock.elapsedRealtime() - scheduledAgoMillis
        // -1 means no unbind is pending, so any other value after unlock comes from the unlock
        // handling.
        unbindManager.pendingUnbindTime = -1L
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Idling delivers the screen-off broadcast before the unlock is sent.
        shadowOf(Looper.getMainLooper()).idle()
        context.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        service.destroy()
    }

    @Test
    fun anUnbindThatNeverRanInTheBackgroundRunsAtUnlock() {
        screenOffThenUnlock(XmppUnbindManagerImpl.retryDelayMillis + 1_000)

        // A pending time other than -1 shows the overdue unbind was started at unlock, as the log
        // line confirms.
        assertTrue(unbindManager.pendingUnbindTime != -1L)
        assertTrue(ShadowLog.getLogs().any { it.msg?.contains("Unbind triggered not called in bg") == true })
    }

    @Test
    fun anUnbindStillWithinItsDelayIsLeftToItsTimer() {
        screenOffThenUnlock(1_000)

        // Still -1: the unlock left the unbind to its own timer.
        assertEquals(-1L, unbindManager.pendingUnbindTime)
        assertTrue(ShadowLog.getLogs().any { it.msg?.contains("ScreenOnOffReceiver Screen is unlocked , screen was off") == true })
    }
}
