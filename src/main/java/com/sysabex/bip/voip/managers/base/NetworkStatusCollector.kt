package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.net.NetworkInfo2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Each network state the VoIP manager follows (InitializeNetworkStatusCollector) updates the engine's roaming flag. */
internal class NetworkStatusCollector(private val manager: VoipManagerImpl) : FlowCollector<NetworkInfo2> {
    override suspend fun emit(value: NetworkInfo2) = coroutineScope {
        InitializeNetworkRoamingAction(value).invoke(this)
    }
}
