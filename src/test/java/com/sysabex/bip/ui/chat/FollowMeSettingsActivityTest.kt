/*
 * Runs follow-me from a chat. With location granted, GPS on and the info popup off, the xmpp
 * factory's onFollowClicked must start FollowMeSettingsActivity for the peer. sendFromSettings
 * builds that screen from the captured intent, sets 30 on the circle, pushes a connection state
 * through the shared MessagingPresenter and taps Send. Offline, a dialog shows the connection
 * error and no session is stored. Online, the store holds a pending 30-minute session and a log
 * line reports that the request was not sent.
 */
package com.sysabex.bip.ui.chat

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.utils.ConnectionState
import com.sysabex.bip.xmpp.client.MessagingPresenter
import common.AppPreferences
import common.FollowMeSessionStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Follow-me from a chat: the follow-me manager's follow tap (location allowed, its info popup turned off) opens the
 * settings screen for the user; Send asks for the minutes set on the circle, which needs a connection.
 */
@RunWith(RobolectricTestRunner::class)
class FollowMeSettingsActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The presenter is app-wide, so a connection state pushed in one test stays until clear sets
     * it back to OFFLINE.
     */
    private val presenter = BipApplication.instance.messagingPresenter.get() as MessagingPresenter
    private val peer = "fm-settings@bip.test"

    @Before
    fun allowLocation() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The popup flag is set so the follow tap goes straight to the settings screen instead of
        // showing its info popup.
        AppPreferences.getDefault().edit().putBoolean("follow_me_dont_show_popup", true).commit()
    }

    @After
    fun clear() {
        presenter.connectionStates.onNext(ConnectionState.OFFLINE)
        FollowMeSessionStore.getInstance(context).deleteSession(peer)
        AppPreferences.getDefault().edit().remove("follow_me_dont_show_popup").commit()
    }

    /** The screen as the follow tap opens it, with 30 minutes set and Send tapped. */
    private fun sendFromSettings(state: ConnectionState): FollowMeSettingsActivity {
        val chat = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The chat here is a bare AppCompatActivity. The settings intent the tap starts is read
        // back from its shadow on the next line.
        o.AppComponent.xmppFactory.get().onFollowClicked(null, chat, peer, "Ayse", null, chat.supportFragmentManager, false)
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(FollowMeSettingsActivity::class.java.name, intent.component!!.className)
        assertEquals(peer, intent.getStringExtra("TO_ORIGINAL_JID"))

        val screen = Robolectric.buildActivity(FollowMeSettingsActivity::class.java, intent).setup().get()
        assertTrue(screen.toFollowMeButton.isEnabled)
        // Setting 30 on the circle shows "0:30" on the clock, and Send later turns this into a
        // 30-minute session.
        screen.bigCircle.progress = 30
        assertEquals("0:30", screen.clockView.text.toString())
        // The connection state is pushed after setup and just before the tap, so Send sees exactly
        // this state.
        presenter.connectionStates.onNext(state)
        screen.toFollowMeButton.performClick()
        // Idling runs the main-thread work posted by the tap, such as showing the alert dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun withoutAConnectionSendShowsTheConnectionAlert() {
        sendFromSettings(ConnectionState.OFFLINE)

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(context.getString(R.string.FollowMeConnectionErrorAlert), message.text.toString())
        assertEquals(null, FollowMeSessionStore.getInstance(context).getSessionOfJid(peer))
    }

    /** Online, the request is kept as a pending session, then stops at its message type, a hidden string (logged). */
    @Test
    fun onlineTheRequestIsKeptPendingThenStopsAtTheHiddenMessageType() {
        sendFromSettings(ConnectionState.ONLINE)

        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s of wall time, sleeping 50 ms and idling the main looper each round,
        // until ShadowLog holds the not-sent line.
        while (ShadowLog.getLogs().none { it.msg?.contains("follow me request to $peer not sent") == true } && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val session = FollowMeSessionStore.getInstance(context).getSessionOfJid(peer)
        assertEquals("pending", session.status)
        // 30 minutes is 30 * 60 * 1000 = 1,800,000 ms between the session's start and end.
        assertEquals(30 * 60 * 1000L, session.endTime - session.startTime)
        // Checked again after the loop, because the loop also stops on its 5 s timeout without the
        // line.
        assertTrue(ShadowLog.getLogs().any { it.msg?.contains("follow me request to $peer not sent") == true })
    }
}
