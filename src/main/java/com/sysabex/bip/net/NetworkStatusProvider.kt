package com.sysabex.bip.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device has a network: the current value at once, then every change (from the default network). */
class NetworkStatusProvider(context: Context) {

    private val appContext = context.applicationContext ?: context

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun observeStatus(): Flow<Boolean> = connectionEvents().distinctUntilChanged()

    private fun connectionEvents(): Flow<Boolean> = callbackFlow {
        @Suppress("DEPRECATION")
        trySend(connectivityManager.activeNetworkInfo?.isConnected == true)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    fun statusChanges(): Flow<Boolean> = observeStatus()

    /** The network now: connected or not, and its kind (a cellular one with its generation). */
    fun currentStatus(): NetworkStatus {
        val network = connectivityManager.activeNetwork ?: return DisconnectedStatus
        val caps = connectivityManager.getNetworkCapabilities(network) ?: return DisconnectedStatus
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return DisconnectedStatus
        val type = when {
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED) -> RestrictedConnectionType
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> MobileConnection(generation())
            else -> OtherConnection
        }
        return ConnectedStatus(type, !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING))
    }

    /** The network state now, then again at each change. */
    fun statusFlow(): Flow<NetworkInfo2> = connectionEvents().map { networkState }

    val networkState: NetworkState get() = NetworkState(currentStatus())

    private fun generation(): Generation {
        val networkType = try {
            (appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).dataNetworkType
        } catch (e: SecurityException) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> Generation2G
            else -> OtherGeneration
        }
    }
}
