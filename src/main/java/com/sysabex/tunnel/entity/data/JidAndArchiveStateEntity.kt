package com.sysabex.tunnel.entity.data

/** A chat and whether it is archived, as the phone tells the web client. */
data class JidAndArchiveStateEntity(val jid: String?, val archiveState: Boolean)
