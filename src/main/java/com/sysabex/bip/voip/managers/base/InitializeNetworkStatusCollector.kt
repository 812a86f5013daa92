/*
 * Collects the manager's network status flow and hands each status to a NetworkStatusCollector. It
 * suspends until the flow completes or the coroutine is cancelled.
 */
package com.sysabex.bip.voip.managers.base

import kotlinx.coroutines.CoroutineScope

internal class InitializeNetworkStatusCollector(private val manager: VoipManagerImpl) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = manager.networkStatusProvider.get().statusFlow()
        flow.collect(NetworkStatusCollector(manager))
    }
}
