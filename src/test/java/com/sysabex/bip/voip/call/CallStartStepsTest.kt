/*
 * Drives two of CallManager's call-start step objects directly, against a setup or engine call
 * already under way, and checks their cleanup paths. Each test expects the start method to throw,
 * then calls the matching cleanup or failure method. It then checks the state that path leaves
 * behind: the outgoing-call manager's state in the first test, the engine call's state and a toast
 * in the second.
 */
package com.sysabex.bip.voip.call

import android.Manifest
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.bip.voip.managers.outgoing.CallSetupConditions
import com.sysabex.bip.voip.managers.outgoing.FgOutgoingCallManager
import com.sysabex.bip.voip.managers.outgoing.OutgoingCallSetupTest
import core.CallContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Address
import org.linphone.core.Call
import org.linphone.core.Core
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * CallManager's own call-start steps (CallManager$2, $5): nothing in the build creates them, so they are made here as
 * the call start would. Their first lines read hidden strings (empty tables): that is where their start stops.
 */
@RunWith(RobolectricTestRunner::class)
class CallStartStepsTest {
    private val app = BipApplication.instance
    /**
     * A minimal CallContext whose only member hands out the application as the context.
     */
    private val host = object : CallContext {
        override fun getContext() = app
    }
    /**
     * A getter, so the manager is looked up through the app component on each use rather than once
     * at construction.
     */
    private val manager get() = app.getActivityComponent().appComponent.fgOutgoingCallManager.get()

    /**
     * Builds a call request whose destination is the given number.
     */
    private fun call(number: String) = CallRequest().apply { destination = number }.build()

    @Test
    fun givenUpStartFreesTheSetupForTheNextCall() {
        CallSetupConditions.online(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        o.LinphoneManager.create(Core())
        OutgoingCallSetupTest.tapNumberOnCard()
        // Blocks until the manager's first emitted state is CONNECTING, so the step below finds a
        // setup in progress.
        OutgoingCallSetupTest.waitFor { manager.observeStates(emptyList()).blockingFirst() == FgOutgoingCallManager.State.CONNECTING }

        val step = `CallManager$2`(call("05301112233"), host)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { step.startOutgoingCall() }
        // After the failed start, cleanupCall alone must bring the manager back from CONNECTING to
        // NONE.
        step.cleanupCall()
        assertEquals(FgOutgoingCallManager.State.NONE, manager.observeStates(emptyList()).blockingFirst())
    }

    @Test
    fun refusedMicrophoneEndsTheCallAndSaysWhy() {
        val core = o.LinphoneManager.create(Core()).core
        // The engine's current call, moved to OutgoingProgress so there is a live call for
        // onFailure to end.
        val running = Call(Address("905551112233", "sip.bip.example")).also { core.setCurrentCall(it) }
        running.setState(Call.State.OutgoingProgress)

        val step = `CallManager$5`(host, call("905551112233"))
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { step.onSuccess() }
        // onFailure, the refused-microphone path, must show the call_mic_permission toast and
        // leave the engine's current call Released.
        step.onFailure()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.call_mic_permission)))
        assertEquals(Call.State.Released, running.state)
    }
}
