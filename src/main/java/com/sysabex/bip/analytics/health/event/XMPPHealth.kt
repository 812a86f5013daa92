package com.sysabex.bip.analytics.health.event

/** Health of the XMPP connection, reported under the name "XMPPHealth". */
sealed class XMPPHealth(
    message: String,
    throwable: Throwable? = null,
    payload: Map<String, @JvmSuppressWildcards Any>? = null
) :
    BipHealthEvent("XMPPHealth", message, throwable, payload) {
    /** The connection dropped ten times within a minute; carries the last ping result and whether the device had internet. */
    class TenDisconnectionInAMinute(pingWasSuccessful: Boolean, hasInternetConnection: Boolean) :
        XMPPHealth(
            "Ten disconnections in a minute",
            payload = mapOf("pingWasSuccessful" to pingWasSuccessful, "hasInternetConnection" to hasInternetConnection)
        )

    class UdpHostnameError(throwable: Throwable) :
        XMPPHealth("UDP ping host name could not be resolved", throwable)
}
