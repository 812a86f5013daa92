package com.sysabex.bip.fts

/** A download the user started from the shared-media screen, kept until its result arrives. */
class PendingTransfer(@JvmField val packetId: String)
