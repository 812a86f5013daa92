/*
 * Builds CallEndedShowReasonActivity for a finished incoming one-to-one call held by the
 * JitsiP2PCall manager, then checks its screen and both actions. The reason arrives as a string
 * resource id in EXTRA_CALL_ENDED_REASON, while the caller's name comes from the manager's room
 * and appears later, so the test waits for it. Redial must start VoipService with
 * ACTION_START_CALL for the caller's jid. Message must open the chat with that jid and finish the
 * activity.
 */
package com.sysabex.bip.voip.call.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.conference.model.ConfRoom
import com.sysabex.bip.conference.model.Participant
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.OneToOneChatActivity
import com.sysabex.bip.voip.VoipService
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.jitsi.p2p.JitsiP2PCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallEndedShowReasonActivityTest {

    @Test
    fun endedCallShowsTheReasonAndTheCallerAndOffersRedialAndMessage() {
        // An incoming one-to-one (Jitsi) call from Ayse has ended: the other side was busy. The SIP engine holds no call.
        com.sysabex.bip.voip.managers.outgoing.CallSetupConditions.ready(BipApplication.instance)
        val callee = "905551112233@bip.example"
        // The cast ties the test to the JitsiP2PCall implementation, whose room and static session
        // ids it fills in.
        val p2p = BipApplication.instance.getActivityComponent().appComponent.p2pCallManager.get() as JitsiP2PCall
        // The room's initiator is the other party; its jid and name are what the screen shows and
        // what redial and message use.
        p2p.confRoom = ConfRoom(callInitiator = Participant(callee, "Ayse"), roomName = "room-1")
        // Puts the room name among the static incomingCallSessionIds, so the room counts as an
        // incoming session.
        JitsiP2PCall.incomingCallSessionIds.add("room-1")

        val intent = Intent(ApplicationProvider.getApplicationContext(), CallEndedShowReasonActivity::class.java)
            .putExtra("EXTRA_CALL_ENDED_REASON", R.string.remote_party_busy)
        val activity = Robolectric.buildActivity(CallEndedShowReasonActivity::class.java, intent).setup().get()
        val view = activity.supportFragmentManager.findFragmentByTag(activity.fragmentTag)!!.requireView()
        val name = view.findViewById<TextView>(R.id.displayName)
        // Idles the main looper for up to 5000 ms until the name is filled in; after that the
        // assertions run whether or not it arrived.
        val deadline = System.currentTimeMillis() + 5000
        while (name.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(activity.getString(R.string.remote_party_busy), view.findViewById<TextView>(R.id.statusTextView).text.toString())
        assertEquals("Ayse", name.text.toString())

        view.findViewById<View>(R.id.redialButton).performClick()
        var started: Intent? = null
        val callDeadline = System.currentTimeMillis() + 5000
        // The same bounded wait for the redial's service start, reading nextStartedService after
        // each idle so a start queued on the looper is seen.
        while (started == null && System.currentTimeMillis() < callDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedService
        }
        assertEquals(VoipService::class.java.name, started!!.component!!.className)
        assertEquals(CallManager.ACTION_START_CALL, started.action)
        // The redialled jid is the room initiator's.
        assertEquals(callee, started.getStringExtra(CallManager.EXTRA_JID))

        view.findViewById<View>(R.id.messageButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(OneToOneChatActivity::class.java.name, chat.component!!.className)
        assertEquals(callee, chat.getStringExtra(ChatHelper.EXTRA_WITH_JID))
        // Opening the chat also finishes the call-ended screen.
        assertTrue(activity.isFinishing)
    }
}
