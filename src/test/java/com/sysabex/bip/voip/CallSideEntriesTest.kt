/*
 * Exercises call handling that starts outside the call screens: headset plug broadcasts, both
 * broadcast to every receiver and aimed at the headset receiver class, and the notice screen for a
 * call ended by a phone call. It also covers telephony state changes during a call. Most tests
 * begin with a running voice call set up by a helper from another test class. They then check
 * speakerphone state, call states, started intents or CallManager's callTerminated flag.
 */
package com.sysabex.bip.voip

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallTerminatedDueToGsmCallDialogActivity
import com.sysabex.bip.voip.call.service.BackToImCallInfoServiceTest
import org.junit.Assert.assertEquals
import org.linphone.core.Address
import org.linphone.core.Call
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CallSideEntriesTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Sends ACTION_HEADSET_PLUG, with state 1 for plugged and 0 for unplugged, to every registered
     * receiver. It then runs the main looper, so work the receivers post has finished before the
     * asserts.
     */
    private fun plug(state: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("name", "h2w"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wiredHeadsetTakesTheCallOffTheSpeakerAndTheUnplugPutsItBack() {
        // A voice call runs on the speaker, and the VoIP service is up.
        BackToImCallInfoServiceTest.voiceCallRunning()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.isSpeakerphoneOn = true
        // The service is created before the plug broadcast, so anything it sets up in onCreate is
        // in place when the plug arrives.
        Robolectric.buildService(VoipService::class.java).create()

        plug(1)
        assertFalse(audio.isSpeakerphoneOn)
        // The in-call screen's speaker button follows the call graph's route.
        val route = (com.sysabex.bip.stories.util.ActivityComponentLocator.getComponent(app) as com.sysabex.bip.di.AppComponent3)
            .appComponent.audioRouteManager.get()
        // The audio route manager comes from the app's component graph. After the plug, its route
        // reads EARPIECE.
        assertEquals(com.sysabex.bip.voip.api.domain.models.AudioSourceType.EARPIECE, route.audioSourceTypeFlow.value)
        // Any SPEAKER_BUTTON_UPDATE_ACTION broadcast sent so far counts.
        assertTrue(shadowOf(app as android.app.Application).broadcastIntents.any { it.action == "SPEAKER_BUTTON_UPDATE_ACTION" })

        plug(0)
        assertTrue(audio.isSpeakerphoneOn)
    }

    @Test
    fun theOtherHeadsetReceiverMovesAVideoCallToTheSpeakerOnUnplug() {
        val call = BackToImCallInfoServiceTest.voiceCallRunning()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.isSpeakerphoneOn = true
        fun headset(state: Int) {
            // setClass aims the broadcast at the headset receiver class alone.
            app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).setClass(app, com.sysabex.bip.voip.headset.PhoneHeadsetStatesReceiver::class.java)
                .putExtra("state", state).putExtra("name", "h2w"))
            shadowOf(Looper.getMainLooper()).idle()
        }
        headset(1)
        assertFalse(audio.isSpeakerphoneOn)
        headset(0)
        assertTrue(audio.isSpeakerphoneOn)
        // No speaker before the plug: a voice call stays on the earpiece, a video call goes to the speaker.
        audio.isSpeakerphoneOn = false
        // With the speaker off beforehand, a plug and unplug leave the voice call off the speaker.
        headset(1)
        headset(0)
        assertFalse(audio.isSpeakerphoneOn)
        // Turning video on in the call's current parameters changes the outcome of the next
        // unplug: the speaker comes on.
        call.currentParams.enableVideo(true)
        headset(0)
        assertTrue(audio.isSpeakerphoneOn)
    }

    @Test
    fun callEndedByAPhoneCallShowsItsNoticeUntilOk() {
        // The extra marks the call as ended by an incoming phone call.
        val intent = Intent(app, CallTerminatedDueToGsmCallDialogActivity::class.java)
            .putExtra("EXTRA_INCOMING_GSM_CALL", true)
        val screen = Robolectric.buildActivity(CallTerminatedDueToGsmCallDialogActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your Messenger call ended because of an incoming phone call.",
            notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Showing the notice sets CallManager.callTerminated, and pressing OK clears it and
        // finishes the screen.
        assertTrue(CallManager.callTerminated)

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertFalse(CallManager.callTerminated)
    }

    @Test
    fun phoneCallHoldsTheAppCallAndAnUnholdableCallEndsWithItsNotice() {
        // The permission is granted before the call and the service are created.
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val phone = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager)
        val call = BackToImCallInfoServiceTest.voiceCallRunning()
        val core = o.LinphoneManager.getInstance().core
        val service = Robolectric.buildService(VoipService::class.java).create()

        // A phone call rings during the app call: the app call is held; once it is over, the app call goes on.
        phone.setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING)
        // Ringing alone pauses the running app call.
        assertEquals(Call.State.Paused, call.state)
        phone.setCallState(android.telephony.TelephonyManager.CALL_STATE_OFFHOOK)
        // The phone call is answered (OFFHOOK) and then ended (IDLE). After IDLE, the app call is
        // back to StreamsRunning.
        phone.setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE)
        assertEquals(Call.State.StreamsRunning, call.state)

        // An app call still ringing out cannot be held: it ends, and the notice tells why.
        val ringing = Call(Address("905551112244", "sip.bip.example"))
        // The new outgoing call is made current, so the next ringing acts on it rather than on the
        // earlier call.
        core.setCurrentCall(ringing)
        ringing.setState(Call.State.OutgoingRinging)
        phone.setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING)
        // A call in OutgoingRinging is not paused. It is released.
        assertEquals(Call.State.Released, ringing.state)
        // The notice screen is started on the application, with EXTRA_INCOMING_GSM_CALL set to
        // true.
        val notice = shadowOf(app as android.app.Application).nextStartedActivity
        assertEquals(CallTerminatedDueToGsmCallDialogActivity::class.java.name, notice.component!!.className)
        assertTrue(notice.getBooleanExtra("EXTRA_INCOMING_GSM_CALL", false))
        service.destroy()
    }
}
