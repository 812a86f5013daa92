/*
 * Checks what happens when the messaging engine reports a new delivery state for a stored message.
 * The update must reach a live MessageStateManager, be kept in its deliveryStates map by pid, and
 * be passed on to its StateListeners. The delay is measured from the row's date. It is counted
 * into the pending counter and the average delay in preferences only when the event is enabled and
 * the delay is over the threshold. The @Before method sets the threshold, the limit and a zeroed
 * counter. The @After method clears them, the rows and the managers, so each test starts from the
 * same settings.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import android.content.ContentValues
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.data.ChatProvider
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.sql.MessageDeliveryState
import core.DeliveryStateUpdater
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A delivery state written by the messaging engine (DeliveryStateUpdater) reaches a chat's MessageStateManager through
 * DeliveryStateListener: the row's state is kept, its listeners told, and a sent message that took longer than the
 * threshold is counted towards the "MessagePending" event while that event is enabled.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryStateListenerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceHelper.getPreferences(app)
    private val managers = mutableListOf<MessageStateManager>()

    @Before
    fun settings() {
        // Trampoline runs the io work on the calling thread. That is why the counters can be
        // checked as soon as updateDeliveryState returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() } // the delay is read and counted before the update returns
        // The threshold is 10,000 ms, the count limit is 5, and the counter starts at 0.
        prefs.edit().putLong(AppConfigImpl.KEY_MESSAGE_PENDING_THRESHOLD, 10_000L)
            .putInt(AppConfigImpl.KEY_MESSAGE_PENDING_COUNT_LIMIT, 5).putInt("MESSAGE_PENDING_COUNT", 0).commit()
    }

    @Test
    fun aSlowSentMessageIsKeptOnItsRowAndCountedAsPending() {
        prefs.edit().putBoolean(AppConfigImpl.KEY_MESSAGE_PENDING_EVENT_ENABLED, true).commit()
        // The row is dated 60,000 ms ago, six times the 10,000 ms threshold, so its send counts as
        // slow.
        insert("dsl1", System.currentTimeMillis() - 60_000L)
        // The manager is kept in the list so the @After method can dispose of it. The update
        // reaches it only while it is alive.
        val manager = MessageStateManager(null).also { managers.add(it) }
        val changed = mutableListOf<String>()
        // The listener records each pid it is told about. The test expects one call, for dsl1.
        manager.listeners.add(MessageStateManager.StateListener { changed.add(it) })

        DeliveryStateUpdater.updateDeliveryState(app, "dsl1", MessageDeliveryState.XMPP_SUCCESS_SENT.value)

        assertEquals(MessageDeliveryState.XMPP_SUCCESS_SENT.value, manager.deliveryStates["dsl1"]!!.state)
        assertEquals(listOf("dsl1"), changed)
        assertEquals(1, PreferenceHelper.getInt("MESSAGE_PENDING_COUNT", 0))
        // The average cannot be under 60,000, because the row was already at least that old when
        // the update ran.
        assertTrue(PreferenceHelper.getLong("MESSAGE_PENDING_AVG_TIME", 0L) >= 60_000L)
    }

    @Test
    fun withTheEventOffOrAQuickSendNothingIsCounted() {
        // dsl2 is slow but is updated while the event is off. dsl3 is updated after the event is
        // turned on, but its delay is close to zero, well under 10,000 ms. So neither one is
        // counted, yet both states are kept, and the map ends with a size of 2.
        insert("dsl2", System.currentTimeMillis() - 60_000L)
        insert("dsl3", System.currentTimeMillis())
        val manager = MessageStateManager(null).also { managers.add(it) }

        DeliveryStateUpdater.updateDeliveryState(app, "dsl2", MessageDeliveryState.XMPP_SUCCESS_SENT.value)
        prefs.edit().putBoolean(AppConfigImpl.KEY_MESSAGE_PENDING_EVENT_ENABLED, true).commit()
        DeliveryStateUpdater.updateDeliveryState(app, "dsl3", MessageDeliveryState.XMPP_SUCCESS_SENT.value)

        assertEquals(2, manager.deliveryStates.size)
        assertEquals(0, PreferenceHelper.getInt("MESSAGE_PENDING_COUNT", 0))
    }

    @After
    fun removeRows() {
        // This puts back the default io scheduler, so the trampoline does not leak into other
        // tests.
        RxJavaPlugins.reset()
        managers.forEach { it.compositeDisposable.dispose() } // a chat screen's manager ends with its screen
        // The shared "dsl" prefix removes every row these tests inserted.
        app.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid LIKE 'dsl%'", null)
        // Removing the keys, rather than resetting them, returns the later tests to the app's
        // default settings.
        prefs.edit().remove(AppConfigImpl.KEY_MESSAGE_PENDING_EVENT_ENABLED).remove(AppConfigImpl.KEY_MESSAGE_PENDING_THRESHOLD)
            .remove(AppConfigImpl.KEY_MESSAGE_PENDING_COUNT_LIMIT).remove("MESSAGE_PENDING_COUNT")
            .remove("MESSAGE_PENDING_AVG_TIME").commit()
    }

    /**
     * Only the columns the update reads are set. The same companion jid and the same direction are
     * used for every row.
     */
    private fun insert(pid: String, date: Long) {
        app.contentResolver.insert(ChatProvider.MESSAGES_URI, ContentValues().apply {
            put("pid", pid)
            put("companion_jid", "dsl@bip.test")
            put("message_type", 0)
            put("direction", 1)
            put("context", 0)
            put("date", date)
        })
    }
}
