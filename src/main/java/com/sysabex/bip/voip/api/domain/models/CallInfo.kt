package com.sysabex.bip.voip.api.domain.models

/** The other party of a call: the name shown, the jid and the avatar address. */
data class CallInfo(
    val displayName: String? = null,
    val jid: String? = null,
    val photoUrl: String? = null,
) {
    // The names the video screen reads the same values by.
    val avatarUrl: String? get() = photoUrl
    val avatarKey: String? get() = photoUrl ?: jid
    val contactInfo: CallInfo get() = this
    val name: String? get() = displayName
}
