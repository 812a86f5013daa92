package com.sysabex.bip.voip.managers.base.helpers

import javax.inject.Provider

/**
 * The engine's connection checks, as their steps name it: whether the SIP server is to be pinged (pingState: not while
 * a phone-network call is active, GsmCallStateObserver) and the tracker its connection events go to
 * (ConnectionReasonReporter).
 */
class LinphoneStateHelper(val analyticsTracker: Provider<*>) {
    /** The ping check under way, or null while none is. */
    var pingState: PingState? = null

    class PingState {
        /** A phone-network call is active (rings, or is off hook). */
        var isGsmCallActive: Boolean = false
    }
}
