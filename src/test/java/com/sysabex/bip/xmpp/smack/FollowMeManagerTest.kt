/*
 * Exercises the follow-me manager taken from the app's own graph, with the real session store and
 * chat provider underneath. Because those stores are real, each test seeds or reads them directly.
 * Requests go in through onFollowMeRequestReceived and answers come out as rows in the messages
 * table. Locations and peer stops are checked through the store and through local broadcasts on
 * the follow-me action. Every test uses one peer jid, and the @After step removes that peer's
 * messages and sessions because the stores outlive each test.
 */
package com.sysabex.bip.xmpp.smack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.utils.FollowMeConstants
import common.FollowMeSessionStore
import common.ServerTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The follow-me manager of the app graph (o.AppComponent.xmppFactory): a peer's request is kept as a pending session;
 * the answer goes back as a follow-me message (type 35) through the messaging presenter; a peer's stop ends the session.
 */
@RunWith(RobolectricTestRunner::class)
class FollowMeManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = o.AppComponent.xmppFactory.get()
    private val store = FollowMeSessionStore.getInstance(context)
    private val peer = "fm-peer@bip.test"

    @After
    fun clear() {
        context.contentResolver.delete(ChatProvider.MESSAGES_URI, "companion_jid = ?", arrayOf(peer))
        // Removes every session id the store links to the peer, then the entry keyed by the peer's
        // jid, so getSessionOfJid starts empty in the next test.
        store.deleteSessions(store.getSessionIdsOfJid(peer))
        store.deleteSession(peer)
    }

    /** The follow-me rows stored for the peer: direction, status, type, kind (extra_a), fields (extra_b). */
    private fun rows(): List<List<String?>> =
        context.contentResolver.query(ChatProvider.MESSAGES_URI, arrayOf("direction", "status", "message_type", "extra_a", "extra_b"),
            "companion_jid = ?", arrayOf(peer), "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) (0 until 5).map { c.getString(it) } else null }.toList()
        }

    @Test
    fun aRejectedRequestIsAnsweredAndForgotten() {
        // A fresh request leaves the session pending until the user answers it.
        manager.onFollowMeRequestReceived("fm-s1", peer, 600, ServerTime.getServerTime())
        assertEquals("pending", store.getSessionStatus("fm-s1"))

        assertTrue(manager.sendFollowMeRequestResponse("fm-s1", peer, "rejected", "fm-m1"))

        // The answer is stored as exactly one row: direction 1, status 0, type 35 and kind 2. Its
        // fields are joined by '|' in the order answer, message id, session id.
        assertEquals(listOf(listOf("1", "0", "35", "2", "rejected|fm-m1|fm-s1")), rows())
        // A rejection also ends the peer's session in the store.
        assertNull(store.getSessionOfJid(peer))
    }

    /** Accepting sends the answer, then stops at the top indicator's action, a hidden string (no decoder is written). */
    @Test
    fun anAcceptedRequestIsAnsweredThenStopsAtTheHiddenIndicatorAction() {
        manager.onFollowMeRequestReceived("fm-s2", peer, 600, ServerTime.getServerTime())

        // The answer is written before the throw, so its row is stored even though the call fails,
        // and the session is never moved on from pending.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            manager.sendFollowMeRequestResponse("fm-s2", peer, "accepted", "fm-m2")
        }

        assertEquals(listOf(listOf("1", "0", "35", "2", "accepted|fm-m2|fm-s2")), rows())
        assertEquals("pending", store.getSessionStatus("fm-s2"))
    }

    /** A received location is kept for the peer; only a located one (not a time update, type "") goes to the session. */
    @Test
    fun aReceivedLocationIsKeptAndALocatedOneSavedToTheSession() {
        val now = System.currentTimeMillis()
        // An active session that began a minute ago and runs ten more minutes, so a location
        // stamped now falls inside it.
        store.insertSession("fm-s4", peer, now - 60_000, now + 600_000, "active")
        val broadcasts = ArrayList<Int>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent.getIntExtra("EXTRA_BROADCAST_TYPE_KEY", 0))
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("ACTION_BROADCAST_FOLLOW_ME"))

        // An empty type is stored for the peer but does not count as a saved session location, as
        // the next two assertions show.
        manager.onLocationReceived(peer, ServerTime.getServerTime(), 41.0, 29.0, 10, "", 80, "fm-s4")
        shadowOf(Looper.getMainLooper()).idle()
        // The window runs from one second before now to one minute after, passed as millisecond
        // strings, and must hold exactly the first location.
        assertEquals(1, manager.getLocationsBetween(peer, (now - 1_000).toString(), (now + 60_000).toString())!!.size)
        assertEquals(false, manager.hasSavedLocations("fm-s4"))

        manager.onLocationReceived(peer, ServerTime.getServerTime(), 41.001, 29.0, 10, "GPS", 79, "fm-s4")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, manager.hasSavedLocations("fm-s4"))
        // Across both locations exactly one follow-me broadcast arrives, and its type is 2.
        assertEquals(listOf(2), broadcasts)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        // The @After step does not clear locations, so they are removed here.
        store.deleteLocations("fm-s4")
    }

    @Test
    fun thePeersStopEndsTheActiveSessionAndTellsTheScreen() {
        val now = System.currentTimeMillis()
        store.insertSession("fm-s3", peer, now - 60_000, now + 600_000, "active")
        // The details start one minute back in state STARTED; the stop later replaces both the
        // state and the duration.
        store.insertSessionDetails(peer, "fm-s3", now - 60_000, "", 660, FollowMeConstants.SessionState.STARTED)
        val broadcasts = ArrayList<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent)
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("ACTION_BROADCAST_FOLLOW_ME"))

        // The peer's manual stop removes the jid's session, moves the details to STOPPED_BY_PEER
        // and sends one broadcast of type 1 naming the session.
        manager.onFollowMeSessionManualStopReceived(peer, "fm-s3", 0)
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // receiver's list is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(store.getSessionOfJid(peer))
        val details = store.getSessionDetails("fm-s3")
        assertEquals(FollowMeConstants.SessionState.STOPPED_BY_PEER, details.state)
        // The duration is in seconds from the session start to the stop: the start was 60 000 ms
        // back, and the range allows one second of drift either way.
        assertTrue(details.duration in 59..61)
        assertEquals(listOf("fm-s3" to 1), broadcasts.map {
            it.getStringExtra("EXTRA_BROADCAST_SESSION_KEY") to it.getIntExtra("EXTRA_BROADCAST_TYPE_KEY", 0)
        })
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
