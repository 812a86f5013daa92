package com.sysabex.bip.startup

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.BipApplication
import com.sysabex.bip.HostStart
import com.sysabex.bip.startup.components.di.DiscoverComponentInitializer
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Process start: the startup provider builds the discover graph from the application, after the app component. */
@RunWith(RobolectricTestRunner::class)
class DiscoverComponentInitializerTest {

    /** A new process: androidx.startup keeps what it initialized in a static, which tests in one JVM share. */
    @Before
    fun newProcess() {
        HostStart.newProcess()
    }

    @Test
    fun processStartBuildsTheApplicationsDiscoverGraph() {
        val app = ApplicationProvider.getApplicationContext<BipApplication>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sysabex.bip.androidx-startup")

        val initializer = AppInitializer.getInstance(app)
        assertTrue(initializer.isEagerlyInitialized(DiscoverComponentInitializer::class.java))
        assertSame(app.discoverApplicationComponent, initializer.initializeComponent(DiscoverComponentInitializer::class.java))
    }
}
