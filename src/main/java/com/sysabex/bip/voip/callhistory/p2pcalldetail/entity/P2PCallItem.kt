package com.sysabex.bip.voip.callhistory.p2pcalldetail.entity

/**
 * One call with a contact, as the call detail list shows it: its message type (voice, video, group call ...), media type
 * ("voice"/"video"), status text, duration in seconds and time (ms since the epoch).
 */
data class P2PCallItem(
    @JvmField val id: Long,
    @JvmField val messageType: Int,
    @JvmField val mediaType: String?,
    @JvmField val callStatus: String,
    @JvmField val callDuration: Long,
    @JvmField val timestamp: Long,
)
