package com.sysabex.bip.fts

/** One forwarded media message, handed to the transfer store by its packet id. */
class ForwardItem(@JvmField val packetId: String)
