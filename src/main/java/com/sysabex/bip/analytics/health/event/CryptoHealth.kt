package com.sysabex.bip.analytics.health.event

/** Failures of the crypto page, reported under "CryptoHealth". */
sealed class CryptoHealth(message: String, throwable: Throwable? = null) :
    BipHealthEvent("CryptoHealth", message, throwable) {
    class PrepareLinkError(screenName: String, throwable: Throwable?) :
        CryptoHealth("Prepare link error on $screenName", throwable)
}
