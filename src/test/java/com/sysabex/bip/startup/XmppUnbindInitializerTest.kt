/*
 * Starts the androidx.startup provider in a fresh startup state, then moves an activity to the
 * background and follows the unbind manager's two timestamps, where -1 means unset. After one
 * second in the background, an unbind is scheduled but none is pending yet. After 61 more seconds,
 * the pending time is set as well.
 */
package com.sysabex.bip.startup

import android.app.Activity
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.HostStart
import com.sysabex.bip.di.AppComponentImpl
import com.sysabex.bip.startup.components.di.XmppUnbindInitializer
import com.sysabex.bip.xmpp.XmppUnbindManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Process start hands the unbind manager the process state: in background, the unbind runs after its delay. */
@RunWith(RobolectricTestRunner::class)
class XmppUnbindInitializerTest {

    @Before
    fun newProcess() {
        HostStart.newProcess()
    }

    @Test
    fun backgroundSchedulesTheUnbind() {
        val app = ApplicationProvider.getApplicationContext<BipApplication>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(XmppUnbindInitializer::class.java))
        // Runs what startup left queued on the main looper before the manager is fetched and an
        // activity moves.
        ShadowLooper.idleMainLooper()
        // Cast to the implementation, because its scheduled and pending times are read directly.
        val manager = AppComponentImpl.unbindManagerProvider.get() as XmppUnbindManagerImpl

        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Pausing and stopping the only started activity puts the process in the background.
        screen.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNotEquals(-1L, manager.scheduledUnbindTime)
        assertEquals(-1L, manager.pendingUnbindTime)

        // Advances the main looper clock 61 s more, past the scheduled delay, so the scheduled
        // unbind runs and sets the pending time.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertNotEquals(-1L, manager.pendingUnbindTime)
    }
}
