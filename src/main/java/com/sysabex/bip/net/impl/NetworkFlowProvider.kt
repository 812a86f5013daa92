package com.sysabex.bip.net.impl

import com.sysabex.bip.net.NetworkInfo2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Exposes the manager's mutable network state as a read-only flow.
internal class NetworkFlowProvider(
    private val manager: BaseNetworkManagerImpl,
) : () -> StateFlow<NetworkInfo2> {
    /**
     * asStateFlow hides the mutable type, so callers only read state and cannot emit. Each call
     * returns a new read-only view.
     */
    override fun invoke(): StateFlow<NetworkInfo2> = manager.mutableNetworkFlow().asStateFlow()
}
