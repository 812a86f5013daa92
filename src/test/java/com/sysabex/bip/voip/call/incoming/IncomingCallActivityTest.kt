/*
 * Checks IncomingCallActivity against a call placed in the engine by hand. Each test creates a
 * Core and registers it with o.LinphoneManager.create. Where a call is needed, the test sets it as
 * current and moves it to IncomingReceived before the screen or unnamed.CoreManager acts. The
 * tests cover the ringing screen and its decline button, a decline with Busy, and a screen opened
 * when the engine has no call.
 */
package com.sysabex.bip.voip.call.incoming

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sysabex.bip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Address
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.Reason
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IncomingCallActivityTest {

    @Test
    fun incomingCallShowsAnswerAndDeclineAndDeclineEndsTheCall() {
        // The engine rings with a voice call from another user.
        val core = Core()
        // Registers the Core with o.LinphoneManager before the call and the screen are set up.
        o.LinphoneManager.create(core)
        val call = Call(Address("905551112233", "sip.bip.example"))
        core.setCurrentCall(call)
        call.setState(Call.State.IncomingReceived)

        val activity = Robolectric.buildActivity(IncomingCallActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        // A voice call is shown by the fragment tagged AudioIncomingCallFragment in
        // fragmentContainer.
        assertEquals("AudioIncomingCallFragment", screen.tag)
        val view = screen.requireView()
        // The name shown is the user part of the call's address.
        assertEquals("905551112233", view.findViewById<TextView>(R.id.incomingCallerName).text.toString())
        assertEquals(activity.getString(R.string.incoming_call_audio), view.findViewById<TextView>(R.id.incomingCallStatus).text.toString())

        view.findViewById<View>(R.id.incomingDecline).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Decline must release the call, clear the core's current call and finish the screen.
        assertEquals(Call.State.Released, call.state)
        assertNull(core.currentCall)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCallDeclinedAsBusyEndsWithThatReason() {
        val core = Core()
        o.LinphoneManager.create(core)
        val call = Call(Address("905551112233", "sip.bip.example"))
        core.setCurrentCall(call)
        call.setState(Call.State.IncomingReceived)

        // Declines the current call through unnamed.CoreManager with a reason, with no screen
        // involved.
        unnamed.CoreManager.getInstance().declineCall(Reason.Busy)

        // The call ends with the reason it was declined with.
        assertEquals(Reason.Busy, call.reason)
    }

    @Test
    fun screenOpenedWithNoCallGoesBackToTheMainScreen() {
        // A registered core with no current call.
        o.LinphoneManager.create(Core())

        val activity = Robolectric.buildActivity(IncomingCallActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // With nothing ringing, the screen starts BiPActivity and finishes.
        assertEquals(com.sysabex.bip.ui.main.BiPActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
