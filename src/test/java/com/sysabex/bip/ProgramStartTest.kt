package com.sysabex.bip

import androidx.startup.AppInitializer
import com.sysabex.bip.startup.components.di.AppComponentInitializer
import com.sysabex.data.net.pinning.ComponentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest {
    @Test
    fun programStartsFromItsManifest() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's application class is created and reachable through its statics.
        assertTrue(app is BipApplication)
        assertSame(app, BipApplication.getBipApplication())
        assertTrue(BipApplication.i > 0)
        HostStart.startProviders(app)
        // The startup provider ran the DI initializer, which hands out the application's component.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(AppComponentInitializer::class.java))
        assertSame((app as BipApplication).appComponent, ComponentProvider.provideComponent(app))
        // The launcher is the main screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.sysabex.bip.ui.main.BiPActivity", launch.component!!.className)
    }
}
