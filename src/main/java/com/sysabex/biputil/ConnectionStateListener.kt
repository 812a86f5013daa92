/*
 * Tracks device connectivity and calls onDisconnected or onNetworkChanged for subclasses. register
 * picks one of two mechanisms and records it in registrationMode: a default network callback on
 * supported SDKs, or a CONNECTIVITY_ACTION broadcast receiver as the fallback. unregister tears
 * down whichever mechanism is recorded. networkType holds the last connected network type or -1;
 * it is seeded in init and updated in onReceive. register and unregister are synchronized on the
 * instance.
 */
package com.sysabex.biputil

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler

import common.ConnectionNetworkCallback
import common.Logger
import common.SdkUtils
import common.connectivityManager
import common.hasPermission

abstract class ConnectionStateListener(context: Context) : BroadcastReceiver() {

    internal lateinit var mNetworkCallback: ConnectionNetworkCallback
    internal var lastNetwork: Network? = null
    /**
     * null means nothing is registered, false means the network callback is registered, and true
     * means the broadcast receiver is registered.
     */
    internal var registrationMode: Boolean? = null
    /**
     * -1 marks no connected network; init replaces it only when the active network is connected.
     */
    internal var networkType: Int = -1

    private val connectivityManager = context.connectivityManager
    private val handler = Handler(context.mainLooper)

    init {

        val networkInfo = connectivityManager.activeNetworkInfo
        networkType = -1
        networkInfo?.let {
            Logger.info("ConnectionStateListener", "Init : active networkInfo: $it")
            if (it.isConnected) {
                networkType = it.type
            }
        }

        // The metered flag is only logged, and it is reported as false without
        // ACCESS_NETWORK_STATE.
        Logger.info(
            "ConnectionStateListener",
            "initNetworkStatus type : $networkType, " +
                    "isMetered: ${
                        if (context.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE))
                            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).isActiveNetworkMetered
                        else
                            false
                    }"
        )
    }

    protected enum class ConnectionType {
        NONE,
        METERED,
        NOT_METERED
    }


    @Synchronized
    fun register(context: Context) {
        if (SdkUtils.isSdkSupported()) {
            try {
                // In receiver mode on a supported SDK, the receiver is dropped and the callback is
                // registered instead. In callback mode, register returns, so a second call does
                // nothing.
                registrationMode?.let {
                    var register = false
                    if (SdkUtils.isSdkSupported() && it) {
                        unregister(context)
                        register = true
                    }

                    if (!register) {
                        return
                    }
                }

                mNetworkCallback = ConnectionNetworkCallback(this)
                connectivityManager!!.registerDefaultNetworkCallback(mNetworkCallback, handler)
                registrationMode = false
            } catch (e: Exception) {
                Logger.error("ConnectionStateListener", "register", e)
                Logger.report(Exception("ConnectionStateListener register ", e))
                context.registerReceiver(
                    this, IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION
                    )
                )

                registrationMode = true
            }

        } else {
            context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            registrationMode = true
        }
    }

    // Don't forget to unregister the ConnectivityManager.NetworkCallback to prevent memory leaks
    @Synchronized
    fun unregister(context: Context) {
        runCatching {
            // With nothing registered, this does nothing. runCatching swallows exceptions, and
            // registrationMode then keeps its old value.
            registrationMode?.apply {

                if (SdkUtils.isSdkSupported() && !this)
                    connectivityManager?.unregisterNetworkCallback(mNetworkCallback)
                else
                    context.unregisterReceiver(this@ConnectionStateListener)

                registrationMode = null
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent?.action == null) {
            Logger.error("ConnectionStateListener", "undesired intent or action null", null)
            return
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val networkInfo = connectivityManager?.activeNetworkInfo
            // A null active network info is ignored and changes nothing.
            if (networkInfo != null) {
                if (!networkInfo.isConnected) {
                    // onDisconnected runs on every disconnected broadcast, even when networkType
                    // is already -1.
                    Logger.info("ConnectionStateListener", "disconnected")
                    networkType = -1
                    onDisconnected()
                } else {
                    // The change callback fires only when the type differs. Reconnecting after a
                    // disconnect moves it off -1 and fires, while repeated broadcasts on the same
                    // network type do not.
                    if (networkInfo.type != networkType) {
                        Logger.info("ConnectionStateListener", "network type updated from : $networkType , to : $networkInfo")
                        networkType = networkInfo.type
                        onNetworkChanged()
                    }
                }
            }
        }
    }

    open fun onDisconnected() {}

    open fun onNetworkChanged() {}
}
