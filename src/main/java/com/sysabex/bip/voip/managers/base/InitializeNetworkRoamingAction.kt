/*
 * Coroutine action that reads the current roaming flag from the network status and passes it to
 * the core, but only once the core provider reports ready.
 */
package com.sysabex.bip.voip.managers.base

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.net.NetworkInfo2
import com.sysabex.voip.CoreProvider
import kotlinx.coroutines.CoroutineScope

internal class InitializeNetworkRoamingAction(private val network: NetworkInfo2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isRoaming = network.status.isRoaming
        val coreProvider = CoreProvider.instance()
        if (CoreProvider.isReady()) {
            AppLogger.debug("linphone_StackManager", "StackManager updateRoamingStatus")
            // Safe call: if the provider holds no core, nothing is updated.
            coreProvider.core?.setRoamingStatus(isRoaming)
        }
    }
}
