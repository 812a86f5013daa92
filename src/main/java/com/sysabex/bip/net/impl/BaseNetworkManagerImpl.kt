package com.sysabex.bip.net.impl

import android.content.Context
import com.sysabex.bip.net.NetworkInfo2
import com.sysabex.bip.net.NetworkState
import com.sysabex.bip.net.NetworkStatusProvider
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The network manager's base: the network state now (a state flow its steps read, NetworkFlowProvider, and log,
 * logNetworkChange).
 */
open class BaseNetworkManagerImpl(context: Context) {
    private val networkFlow = MutableStateFlow<NetworkInfo2>(NetworkState(NetworkStatusProvider(context).currentStatus()))

    fun mutableNetworkFlow(): MutableStateFlow<NetworkInfo2> = networkFlow

    fun log(message: String) = common.Logger.i("NetworkManager", message)
}
