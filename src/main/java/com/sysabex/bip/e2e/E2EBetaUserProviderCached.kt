package com.sysabex.bip.e2e

import io.reactivex.Single

/** Whether the signed-in user is in the one-to-one E2E beta (the JID-based E2E_BETA feature), asked once and then kept. */
class E2EBetaUserProviderCached(private val flags: E2eFeatureFlags) {
    private val p2pBeta: Single<Boolean> = Single.fromCallable { flags.isSupported() }.cache()

    fun p2pBetaSingle(): Single<Boolean> = p2pBeta
}
