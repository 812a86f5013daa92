package com.sysabex.bip.voip.managers.base

import android.os.Looper
import com.sysabex.bip.BipApplication
import com.sysabex.bip.voip.VoipService
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Address
import org.linphone.core.Call
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * While the voip service runs it follows the engine's calls (CallStateHandler): 2 s after the last call ended the engine
 * is stopped, which ends any call it still holds; a new call within those 2 s calls the stop off.
 */
@RunWith(RobolectricTestRunner::class)
class EngineStopAfterCallTest {
    @Test
    fun engineStopsTwoSecondsAfterTheLastCallUnlessANewCallComes() {
        val core = o.LinphoneManager.create(Core()).core
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            Robolectric.buildService(VoipService::class.java).create()
            fun call(number: String) = Call(Address(number, "sip.bip.example")).also { core.setCurrentCall(it) }
            fun twoSecondsLater() {
                clock.advanceTimeBy(3, TimeUnit.SECONDS)
                shadowOf(Looper.getMainLooper()).idle()
            }

            call("905551112233").apply { setState(Call.State.IncomingReceived); terminate() }
            val next = call("905551112244").apply { setState(Call.State.IncomingReceived) }
            twoSecondsLater()
            assertEquals(Call.State.IncomingReceived, next.state)

            next.terminate()
            // A call the engine still holds when it is stopped is ended with it.
            val held = call("905551112255")
            twoSecondsLater()
            assertEquals(Call.State.Released, held.state)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
