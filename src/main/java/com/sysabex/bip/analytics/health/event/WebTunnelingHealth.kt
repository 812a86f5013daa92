/*
 * Defines the web tunnel's failure events. Each subclass fixes its message, passes the caller's
 * error (possibly null) on to BipHealthEvent, and leaves the payload null.
 */
package com.sysabex.bip.analytics.health.event

/** Failures of the web tunnel; every event reports under the name "WebTunnelingHealth". */
sealed class WebTunnelingHealth(message: String, throwable: Throwable? = null) :
    BipHealthEvent("WebTunnelingHealth", message, throwable) {
    class OnClearAllError(throwable: Throwable?) : WebTunnelingHealth("Clear all sessions error", throwable)

    class OnForwardPacketsSubjectError(throwable: Throwable?) :
        WebTunnelingHealth("Forward packets subject error", throwable)

    class OnWakeUpCachedActiveSessionError(throwable: Throwable?) :
        WebTunnelingHealth("Wake up cached active session error", throwable)

    class OnTryToWakeUpSessionError(throwable: Throwable?) : WebTunnelingHealth("Try to wake up session error", throwable)

    class OnGetActiveSessionLoginIdError(throwable: Throwable?) :
        WebTunnelingHealth("Get active session login id error", throwable)

    class OnGetActiveSessionLoginIdListenerError(throwable: Throwable?) :
        WebTunnelingHealth("Active session login id listener error", throwable)

    /**
     * This is the only event whose message varies: the action follows the colon, so "resume" gives
     * "Process upload action error: resume".
     */
    class OnProcessUploadActionError(action: String, throwable: Throwable?) :
        WebTunnelingHealth("Process upload action error: $action", throwable)
}
