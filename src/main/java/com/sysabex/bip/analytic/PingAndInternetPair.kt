/*
 * Bundles a ping result and an internet-connection flag into a pair, ping first.
 */
package com.sysabex.bip.analytic

internal object PingAndInternetPair : (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(pingWasSuccessful: Boolean, hasInternetConnection: Boolean): Pair<Boolean, Boolean> {
        return pingWasSuccessful to hasInternetConnection
    }
}
