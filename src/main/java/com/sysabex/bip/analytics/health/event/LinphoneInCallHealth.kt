/*
 * Groups in-call health events reported under the "LinphoneInCallHealth" tag, each with a fixed
 * message. Some nested classes build on IncomingCallHealth and pass a description plus a one-entry
 * payload that holds an error code or an origin.
 */
package com.sysabex.bip.analytics.health.event

sealed class LinphoneInCallHealth(
    message: String,
    throwable: Throwable? = null,
    payload: Map<String, @JvmSuppressWildcards Any>? = null
) :
    BipHealthEvent("LinphoneInCallHealth", message, throwable, payload) {
    class ServerError(errorCode: Int) :
        IncomingCallHealth(
            description = "Server error, hang up call",
            payload = mapOf("errorCode" to errorCode)
        )

     /**
      * A single shared instance is enough because this event has neither a throwable nor a
      * payload.
      */
     object VideoRequestAcceptedByPeerFailed:
                LinphoneInCallHealth(message = "Call params are null, video request acceptation by peer failed")


    class RetrievingContactInfoFailed(origin: String) :
        IncomingCallHealth(
            description = "Not able to retrieve contact info, notification fields blank",
            payload = mapOf("origin" to origin)
        )

    /**
     * Unlike the other events here, this one requires a non-null throwable, so the cause is always
     * attached.
     */
    class ObservingLinphoneCallStateFailed(throwable: Throwable) :
        LinphoneInCallHealth(
            message = "Call state flow finished with error",
            throwable = throwable
        )
}
