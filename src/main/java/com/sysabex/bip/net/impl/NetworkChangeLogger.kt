/*
 * Logs the supplied network info as a current-network line through the manager's log.
 */
package com.sysabex.bip.net.impl

import com.sysabex.bip.net.NetworkInfo2

internal suspend fun BaseNetworkManagerImpl.logNetworkChange(
    networkInfo: NetworkInfo2,
) {
    log("current network: $networkInfo")
}
