package com.sysabex.data.util

/** A chat was pinned (at [pinnedTime]) or unpinned (0) on the phone. */
data class errorState(val jid: String?, val pinnedTime: Long)
