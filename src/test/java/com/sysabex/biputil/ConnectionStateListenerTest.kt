/*
 * Checks both paths by which connectivity reaches ConnectionStateListener: the network callback it
 * registers with ConnectivityManager, and the connectivity broadcast passed straight to onReceive.
 * An anonymous subclass records each onNetworkChanged and onDisconnected call, and each test
 * compares the ordered list of events.
 */
package com.sysabex.biputil

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectionStateListenerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<String>()
    private val listener = object : ConnectionStateListener(context) {
        override fun onDisconnected() { events += "disconnected" }
        override fun onNetworkChanged() { events += "changed" }
    }

    @Test
    fun networkChangesReachTheListenerOnceRegistered() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        listener.register(context)
        val callback = shadowOf(cm).networkCallbacks.single()
        val wifi = ShadowNetwork.newInstance(7)
        callback.onAvailable(wifi)
        // A second onAvailable for the same network adds no event, so repeated callbacks for one
        // network count as a single change.
        callback.onAvailable(wifi)
        callback.onLost(wifi)
        assertEquals(listOf("changed", "disconnected"), events)

        listener.unregister(context)
        assertEquals(0, shadowOf(cm).networkCallbacks.size)
    }

    @Test
    fun connectivityBroadcastReportsTypeChangeAndDisconnect() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The stored type is mobile while the active network is wifi, so the first broadcast
        // reports a change; the second sees the same type and adds nothing.
        listener.networkType = ConnectivityManager.TYPE_MOBILE
        listener.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        listener.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        // Only the switch to a disconnected active network adds the final event.
        listener.onReceive(context, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertEquals(listOf("changed", "disconnected"), events)
    }
}
