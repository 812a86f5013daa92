/*
 * Runs voice calls from a contact-card tap through VoipService and the engine into InCallActivity
 * and its audio screen. Each flow first waits for the service intent the tap started and runs that
 * service by hand, so the engine gets its current call. It then waits for the InCallActivity
 * intent and builds the activity from it. The tests drive the engine call's state and the control
 * bar, then read back the timer, mic, dial pad, wake lock and the next activity started. The last
 * two tests instead build CallPermissionActivity with a request action and check the permission
 * asked for and what follows the answer.
 */
package com.sysabex.bip.voip.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Chronometer
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.voip.VoipService
import com.sysabex.bip.voip.call.activities.CallEndedShowReasonActivity
import com.sysabex.bip.voip.impl.incoming.control.CallControlType
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Call
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

/** A call started from a contact card opens the in-call screen; its end button hangs the call up. */
@RunWith(RobolectricTestRunner::class)
class InCallScreenTest {
    /**
     * The application under test; shadowOf(app) reads back the services and activities it started.
     */
    private val app = BipApplication.instance

    @Test
    fun startedCallShowsTheInCallScreenAndItsEndButtonHangsUp() {
        CallSetupConditions.ready(app)
        OutgoingCallSetupTest.tapNumberOnCard()

        // The set-up call goes to the engine, and the in-call screen is opened for it.
        var started: Intent? = null
        // Polls until the card tap has started a service; that intent is then run through
        // VoipService by hand, since Robolectric does not run started services itself.
        waitFor { started = shadowOf(app).nextStartedService; started != null }
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        // The engine holds a current call only after startCommand, so this read must come after
        // it.
        val call = o.LinphoneManager.getCoreOrNull()!!.currentCall!!
        var opened: Intent? = null
        // nextStartedActivity removes each intent it returns, so the loop drops any earlier starts
        // until the one for InCallActivity comes up.
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == InCallActivity::class.java.name }
        assertEquals(InCallActivity::class.java.name, opened!!.component!!.className)

        // The screen shows the voice call: its audio screen, the callee, "Calling…" while it is set up, and the control bar.
        val controller = Robolectric.buildActivity(InCallActivity::class.java, opened).setup()
        val screen = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The audio screen is found by the tag the activity adds it under; a different tag would
        // give null and fail the cast.
        val audio = screen.supportFragmentManager.findFragmentByTag("linphone_AudioCallFragment") as AudioCallFragment
        assertEquals(app.getString(R.string.calling), audio.requireView().findViewById<Chronometer>(R.id.callChronometer).text)
        assertEquals("05301112233", audio.requireView().findViewById<android.widget.TextView>(R.id.displayName).text.toString())
        val bar = audio.binding.callControls.findViewById<RecyclerView>(R.id.recyclerView)
        // The bar is measured and laid out at 1080 by 400 px so the RecyclerView binds its view
        // holders; without a layout, findViewHolderForAdapterPosition returns null.
        bar.measure(0, 0)
        bar.layout(0, 0, 1080, 400)
        // Adapter position of the hang-up control, taken now and clicked at the end.
        val hangUp = audio.binding.callControls.adapter!!.items.indexOfFirst { it.type == CallControlType.HANGUP }

        // Once the callee answers, the timer runs, and an update mid-call (a video change) keeps it running.
        val timer = audio.requireView().findViewById<Chronometer>(R.id.callChronometer)
        // Connected then StreamsRunning is the answered sequence that starts the timer.
        call.setState(Call.State.Connected)
        call.setState(Call.State.StreamsRunning)
        shadowOf(Looper.getMainLooper()).idle()
        // The timer text is captured while the call runs; Updating must leave it as it was, for
        // example not back to the calling text.
        val running = timer.text.toString()
        call.setState(Call.State.Updating)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(running, timer.text.toString())
        // Returning to StreamsRunning puts the call back in its normal running state before the
        // controls are tried.
        call.setState(Call.State.StreamsRunning)
        shadowOf(Looper.getMainLooper()).idle()

        // The mic button mutes the engine's microphone; the call goes on.
        val mic = audio.binding.callControls.adapter!!.items.indexOfFirst { it.type == CallControlType.MIC }
        // Clicking the MIC holder's item view toggles the engine microphone; waitFor covers the
        // change arriving later.
        bar.findViewHolderForAdapterPosition(mic)!!.itemView.performClick()
        waitFor { !o.LinphoneManager.getCoreOrNull()!!.isMicEnabled }
        // Muting must not end the call, so the call state is checked together with the mic.
        assertTrue(!o.LinphoneManager.getCoreOrNull()!!.isMicEnabled && call.state != Call.State.Released)

        // The dial pad button (a phone-network call's; InCallScreenSupport sends it so) brings the hidden dial pad up.
        assertEquals(View.GONE, audio.binding.dialpadLayout.root.visibility)
        // Submits the DialPad action straight to the view model rather than through a bar button.
        audio.getViewModel().submitAction(com.sysabex.bip.voip.call.viewmodel.AudioCallAction.DialPad)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, audio.binding.dialpadLayout.root.visibility)

        // Its end button ends the call through the engine, and the screen moves on to the call-ended screen.
        bar.findViewHolderForAdapterPosition(hangUp)!!.itemView.performClick()
        // The engine call reaching Released shows that the end button went through the engine.
        waitFor { call.state == Call.State.Released }
        assertEquals(Call.State.Released, call.state)
        shadowOf(Looper.getMainLooper()).idle()
        // After the end, the chronometer shows the call_ended text instead of a time.
        assertEquals(app.getString(R.string.call_ended), timer.text.toString())
        var next: Intent? = null
        // Polls for the call-ended screen's intent, dropping any other starts along the way.
        waitFor { next = shadowOf(app).nextStartedActivity; next?.component?.className == CallEndedShowReasonActivity::class.java.name }
        assertTrue(next?.component?.className == CallEndedShowReasonActivity::class.java.name)

        // The screen goes: its view model is cleared, and the call state it kept is empty again (ClearStateReducer).
        val state = androidx.lifecycle.ViewModelProvider(screen, screen.viewModelFactory)[com.sysabex.bip.voip.call.viewmodel.InCallViewModel::class.java].callStateManager
        assertEquals(Call.State.Released, state.state.value.callState)
        // Destroying the activity clears its view model; the kept state must then equal a fresh
        // CallUiState.
        controller.destroy()
        assertEquals(com.sysabex.bip.voip.call.viewmodel.CallUiState(), state.state.value)
    }

    @Test
    fun theInCallScreenKeepsTheDeviceAwakeUntilItGoes() {
        CallSetupConditions.ready(app)
        OutgoingCallSetupTest.tapNumberOnCard()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started != null }
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == InCallActivity::class.java.name }
        val controller = Robolectric.buildActivity(InCallActivity::class.java, opened).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The most recent wake lock is the one the in-call screen took; its tag identifies it.
        val lock = ShadowPowerManager.getLatestWakeLock()!!
        assertEquals("bip:incall", shadowOf(lock).tag)
        assertTrue(lock.isHeld)
        // Destroying the screen must release the lock, or the device would stay awake after the
        // call screen is gone.
        controller.destroy()
        assertTrue(!lock.isHeld)
    }

    @Test
    fun callThatFailsShowsTheCallEndedScreen() {
        CallSetupConditions.ready(app)
        OutgoingCallSetupTest.tapNumberOnCard()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started != null }
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        val call = o.LinphoneManager.getCoreOrNull()!!.currentCall!!
        var opened: Intent? = null
        waitFor { opened = shadowOf(app).nextStartedActivity; opened?.component?.className == InCallActivity::class.java.name }
        Robolectric.buildActivity(InCallActivity::class.java, opened).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The call fails while it is set up: the screen moves on to the call-ended screen.
        call.setState(Call.State.Error)
        var next: Intent? = null
        // No hang-up is pressed: the engine call going to Error during setup must on its own start
        // the call-ended activity.
        waitFor { next = shadowOf(app).nextStartedActivity; next?.component?.className == CallEndedShowReasonActivity::class.java.name }
        assertEquals(CallEndedShowReasonActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun cameraAskedForAVideoRequestTakesTheUserBackToTheCall() {
        // The audio screen's camera check opens the permission screen with its action (no camera yet).
        val asking = Robolectric.buildActivity(CallPermissionActivity::class.java, Intent(app, CallPermissionActivity::class.java)
            .setAction("OUTGOING_VIDEO_REQUEST_CAMERA_PERMISSION_REQUEST_ACTION")).setup().get()
        // Robolectric records the last permission request; it must be for CAMERA alone.
        val asked = shadowOf(asking).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())

        // Feeds back a granted result with the same request code and permissions, as the system
        // would after the user allows it.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(InCallActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Granting reopens InCallActivity, and the permission screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(asking).resultCode)
        assertTrue(asking.isFinishing)
    }

    @Test
    fun microphoneAskedForAVoiceCallOn2GIsStillAsked() {
        // A 2G mobile connection, where video calls are not offered.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        // Capabilities of a mobile data connection with internet access and no restriction, set on
        // the active network.
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
        // EDGE as the data network type makes this connection 2G; the assertion below confirms
        // that isVideoDisabledFor2G sees it.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager::class.java)).setDataNetworkType(android.telephony.TelephonyManager.NETWORK_TYPE_EDGE)
        assertTrue(CallManager.getInstance().isVideoDisabledFor2G(app))

        val asking = Robolectric.buildActivity(CallPermissionActivity::class.java, Intent(app, CallPermissionActivity::class.java)
            .setAction("INCOMING_CALL_MICROPHONE_PERMISSION_REQUEST_ACTION")).setup().get()
        // Even on 2G the microphone is still asked for an incoming call, and the screen stays open
        // waiting for the answer.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(asking).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(!asking.isFinishing)
    }
}
