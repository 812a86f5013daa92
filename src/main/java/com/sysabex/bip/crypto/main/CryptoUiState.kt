package com.sysabex.bip.crypto.main

/** What the crypto page hands its view model (the page sends none yet). */
interface CryptoAction

/** The crypto page's address once made, or the error to show. */
data class LinkUiState(val link: String?, val error: String?) {
    companion object {
        val initial = LinkUiState(null, null)
    }
}
