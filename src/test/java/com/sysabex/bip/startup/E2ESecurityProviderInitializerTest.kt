/*
 * Starts the androidx.startup provider after resetting startup state shared across tests, then
 * confirms that the end-to-end security provider initializer ran eagerly and that startup logged
 * no error carrying an exception.
 */
package com.sysabex.bip.startup

import android.util.Log
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.HostStart
import com.sysabex.bip.startup.components.E2ESecurityProviderInitializer
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Process start readies the end-to-end encryption's key provider without recording a failure. */
@RunWith(RobolectricTestRunner::class)
class E2ESecurityProviderInitializerTest {

    @Before
    fun newProcess() {
        // Clears startup state left by earlier tests in this JVM, so the provider runs its
        // initializers again here.
        HostStart.newProcess()
    }

    @Test
    fun processStartReadiesTheKeyProvider() {
        val app = ApplicationProvider.getApplicationContext<BipApplication>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")

        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(E2ESecurityProviderInitializer::class.java))
        // Only error entries that carry a throwable count; an error logged without one does not
        // fail the test.
        assertTrue(ShadowLog.getLogs().none { it.type == Log.ERROR && it.throwable != null })
    }
}
