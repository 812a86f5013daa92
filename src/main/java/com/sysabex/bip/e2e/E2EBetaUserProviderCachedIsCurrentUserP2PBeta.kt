/*
 * Blocks the caller until p2pBetaSingle emits, returning its Boolean.
 */
package com.sysabex.bip.e2e

private fun E2EBetaUserProviderCached.blockingP2PBeta(): Boolean {
    return p2pBetaSingle().blockingGet()
}
