package com.sysabex.bip.xmpp

import com.sysabex.bip.xmpp.client.smack.iq.PayloadExtension

/** Where an outgoing message comes from: its own id, the server time, a payload, its sub-type and rich parameters. */
class AdditionalOriginInfo(
    val pid: String,
    val serverTime: String,
    val payloadExtension: PayloadExtension?,
    val messageSubType: Int,
    val richMessageParameters: Any?
)
