/*
 * Sets the active network's capabilities through Robolectric shadows, creates the voip service and
 * checks the roaming flag on the engine core. network always adds internet and not-restricted, and
 * adds not-roaming only for a home network. Each test creates the core, sets the network, creates
 * the service, drains the main looper, reads isRoaming and destroys the service.
 */
package com.sysabex.bip.voip.managers.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.sysabex.bip.BipApplication
import com.sysabex.bip.voip.VoipService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** While the voip service runs it follows the device's network: the engine is told whether the network roams. */
@RunWith(RobolectricTestRunner::class)
class EngineRoamingTest {
    private val app = BipApplication.instance

    private fun network(roaming: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        // On Android, roaming is the absence of NET_CAPABILITY_NOT_ROAMING, so the roaming case
        // leaves that capability out.
        if (!roaming) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        // Replaces the capabilities reported for the current active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun engineIsToldTheNetworkRoams() {
        val core = o.LinphoneManager.create(Core()).core
        network(roaming = true)
        val service = Robolectric.buildService(VoipService::class.java).create()
        // Lets main-looper work posted during the service's creation run before the flag is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(core.isRoaming)
        service.destroy()
    }

    @Test
    fun engineIsToldAHomeNetworkDoesNotRoam() {
        val core = o.LinphoneManager.create(Core()).core
        // Starts as roaming, so a false result shows the flag was cleared rather than left at its
        // starting value.
        core.setRoamingStatus(true)
        network(roaming = false)
        val service = Robolectric.buildService(VoipService::class.java).create()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(core.isRoaming)
        service.destroy()
    }
}
