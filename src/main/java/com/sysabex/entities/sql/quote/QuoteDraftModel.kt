package com.sysabex.entities.sql.quote

/** The message quoted in a chat's unsent draft. */
data class QuoteDraftModel(val packetId: String, val text: String?)
