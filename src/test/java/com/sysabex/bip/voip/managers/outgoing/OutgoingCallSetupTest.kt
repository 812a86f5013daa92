/*
 * Drives outgoing calls end to end. A contact-card screen's call icon is tapped, the setup manager
 * moves through its states, and the voip service is then started by hand with the intent the setup
 * issued, so the engine's call can be checked. tapNumberOnCard and waitFor are shared with other
 * tests. The tests cover waiting for registration, a video call with no screen, a refused
 * microphone and a registration that never comes; the last swaps RxJava's computation scheduler
 * for a TestScheduler and restores it in finally.
 */
package com.sysabex.bip.voip.managers.outgoing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.LinearLayout
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.ui.chat.AddContactActivity
import com.sysabex.bip.voip.VoipService
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Call
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit

/** Tapping a number on a contact card calls it: the call is set up (permissions, registration) before it goes to the voip service. */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallSetupTest {
    private val app = BipApplication.instance
    private val manager get() = app.getActivityComponent().appComponent.fgOutgoingCallManager.get()

    companion object {
        /** A contact card (Ayse, 0530 111 22 33) on screen, and its number's call icon tapped. */
        fun tapNumberOnCard(): AddContactActivity {
            val app = BipApplication.instance
            val card = File(app.cacheDir, "ayse.vcf").apply { writeText("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ayse\r\nTEL:0530-111-22-33\r\nEND:VCARD\r\n") }
            val screen = Robolectric.buildActivity(AddContactActivity::class.java,
                Intent(app, AddContactActivity::class.java).putExtra(AddContactActivity.VCARD_PATH, card.path)).setup().get()
            screen.findViewById<LinearLayout>(R.id.others_container_layout).getChildAt(0).findViewById<android.view.View>(R.id.call_icon_layout).performClick()
            return screen
        }

        // Polls condition for up to 5,000 ms of wall-clock time, draining the main looper and
        // sleeping 20 ms between checks. It returns silently on timeout, so callers assert the
        // condition again afterwards.
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }

    /**
     * Subscribes afresh on each call and blocks for the first emitted state.
     */
    private fun state() = manager.observeStates(emptyList()).blockingFirst()

    @Test
    fun callWaitsForRegistrationThenGoesOutAndTheSetupIsFreeAgain() {
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val engine = o.LinphoneManager.create(Core())

        tapNumberOnCard()
        // Registration is not set yet, so the setup is expected to stop at CONNECTING with no
        // service started.
        waitFor { state() == FgOutgoingCallManager.State.CONNECTING }
        assertEquals(FgOutgoingCallManager.State.CONNECTING, state())
        assertNull(shadowOf(app).nextStartedService)

        // Marking the engine registered is what the waiting setup needs before it starts the
        // service.
        engine.setRegistered(true)
        var started: Intent? = null
        // nextStartedService removes the intent it returns from Robolectric's queue, so the intent
        // is kept in started for the checks below.
        waitFor { started = shadowOf(app).nextStartedService; started != null }
        assertEquals(CallManager.ACTION_START_CALL, started!!.action)
        assertEquals("05301112233", started!!.getStringExtra(CallManager.EXTRA_JID))
        assertEquals("ADD_CONTACT", started!!.getStringExtra(CallManager.EXTRA_ORIGIN))
        // The call is handed on: the setup is over, so the next call can be set up.
        waitFor { state() == FgOutgoingCallManager.State.NONE }
        assertEquals(FgOutgoingCallManager.State.NONE, state())

        // The voip service asks the engine to call that number (a voice call).
        Robolectric.buildService(VoipService::class.java, started).create().startCommand(0, 1)
        val call = engine.core.currentCall!!
        assertEquals("05301112233", call.remoteAddress.username)
        assertEquals(Call.State.OutgoingProgress, call.state)
        // A call from the card's call icon is expected to be voice only.
        assertFalse(call.params.isVideoEnabled)
    }

    @Test
    fun videoCallStartedWithNoScreenIsInvitedWithVideo() {
        val engine = o.LinphoneManager.create(Core())
        // The intent is read right after this call without waiting, so this startCall must queue
        // the service intent at once, with no contact-card setup in between.
        CallManager.getInstance().startCall(CallManager.getJidFromMsisdn("905551112233"), CallOrigin.NONE, "video")
        Robolectric.buildService(VoipService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals("905551112233", engine.core.currentCall!!.remoteAddress.username)
        assertTrue(engine.core.currentCall!!.params.isVideoEnabled)
    }

    @Test
    fun refusedMicrophoneStopsTheCallAndSaysWhy() {
        CallSetupConditions.online(app)
        // Online and registered but the microphone is not granted, so the screen is expected to
        // ask for it.
        o.LinphoneManager.create(Core()).setRegistered(true)

        val screen = tapNumberOnCard()
        waitFor { shadowOf(screen).lastRequestedPermission != null }
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Answers the screen's own request, with its request code and permissions, as denied.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Another test's late request may toast too: look for this one among all shown.
        val why = app.getString(R.string.call_mic_permission)
        waitFor { ShadowToast.showedToast(why) }
        assertTrue(ShadowToast.showedToast(why))
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(FgOutgoingCallManager.State.NONE, state())
    }

    @Test
    fun registrationThatNeverComesIsToldAndNoCallGoesOut() {
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        o.LinphoneManager.create(Core())
        // The setup's 15 s wait for the registration runs on this clock.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            tapNumberOnCard()
            val told = app.getString(R.string.not_registered)
            // Each poll moves the test clock on 1 s, so the 15 s wait runs out after about 15
            // polls, roughly 300 ms of real time given the 20 ms sleeps.
            waitFor { clock.advanceTimeBy(1, TimeUnit.SECONDS); ShadowToast.showedToast(told) }
            assertTrue(ShadowToast.showedToast(told))
            assertNull(shadowOf(app).nextStartedService)
            assertEquals(FgOutgoingCallManager.State.NONE, state())
        } finally {
            // Restores the default scheduler even if an assertion fails, so later tests get real
            // time again.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
