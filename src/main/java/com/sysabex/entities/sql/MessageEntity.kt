package com.sysabex.entities.Sql

/** A row of the messages table, with the columns read so far. */
data class MessageEntity @JvmOverloads constructor(
    var packetId: String? = null,
    var messageBody: String? = null,
    var extraA: String? = null,
    var extraB: String? = null,
    var messageType: Int = 0,
    var groupJid: String? = null,
    var mention: String? = null,
    var userAlias: String? = null,
    var companionJid: String? = null,
    var date: Long = 0L,
    var caption: String? = null
)
