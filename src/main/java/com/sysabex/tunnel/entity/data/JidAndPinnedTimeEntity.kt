package com.sysabex.tunnel.entity.data

/** A chat and when it was pinned (0 when unpinned), as the phone tells the web client. */
data class JidAndPinnedTimeEntity(val jid: String?, val pinnedTime: Long)
