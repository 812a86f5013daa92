package com.obsalio

import android.app.Activity
import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.sysabex.bip.HostStart
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Process start: the startup provider runs the Obsalio initializer, which sets up WorkManager and the SDK and tracks the screens. */
@RunWith(RobolectricTestRunner::class)
class NMInitializerTest {

    /** A new process: androidx.startup keeps what it initialized in a static, which tests in one JVM share. */
    @Before
    fun newProcess() {
        HostStart.newProcess()
    }

    @Test
    fun processStartSetsUpTheSdkAndTracksTheScreenOnTop() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The host creates the manifest's startup provider at process start; it reads its initializers from the manifest.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")
        assertSame(context, NMMainModule.getContext())
        WorkManager.getInstance(context)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lifeCycleManager = NMSDKModule.getLifeCycleManager()
        assertTrue(lifeCycleManager.isAppInForeground)
        assertSame(activity, lifeCycleManager.currentActivity)
    }
}
