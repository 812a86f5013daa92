/*
 * Test helpers that put the device into the state an outgoing call's setup needs. online gives the
 * active network the internet capability; ready does the same, grants RECORD_AUDIO and calls
 * setRegistered(true) on what o.LinphoneManager.create returns for a new Core.
 */
package com.sysabex.bip.voip.managers.outgoing

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What an outgoing call's setup needs on the device: a connection, the microphone granted, the engine registered. */
object CallSetupConditions {
    @JvmStatic
    fun online(app: Application) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Only NET_CAPABILITY_INTERNET is added here; not-restricted and not-roaming are left out.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @JvmStatic
    fun ready(app: Application) {
        // ready builds on online, so callers need not call both.
        online(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        o.LinphoneManager.create(org.linphone.core.Core()).setRegistered(true)
    }
}
