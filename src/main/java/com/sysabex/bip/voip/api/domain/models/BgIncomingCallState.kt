package com.sysabex.bip.voip.api.domain.models

/** Where a call that arrived while the app was in the background stands (the states its users name). */
enum class BgIncomingCallState {
    NONE, CONNECTING, CONNECTED, REGISTER_FAILED, INCOMING_EVENT_TIMEOUT
}

/** A call announced to the app in the background (by push), before the engine holds it. */
class BgIncomingCall(val callId: String, val isVideo: Boolean) {
    /** The name shown while the caller's own name is not known. */
    var defaultDisplayName: String = ""
}
