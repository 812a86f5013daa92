package com.sysabex.entities.Sql

/** A row of the messages table, with the columns read so far. */
data class MessageEntity @JvmOverloads constructor(
    var packetId: String = "",
    var messageBody: String? = null,
    var extraA: String? = null,
    var extraB: String? = null,
    var messageType: Int = 0,
    var groupJid: String? = null,
    var mention: String? = null,
    var userAlias: String? = null,
    var companionJid: String? = null,
    var date: Long = 0L,
    var caption: String? = null,
    var direction: Int = 0,
    /** The status column. */
    var deliveryState: Int = 0,
    @get:JvmName("getIsSecretWithTime") var isSecretWithTime: Boolean = false,
    var serviceAlias: String? = null,
    /** Push-to-talk flags: no column of the tree holds them, so they stay false unless a caller sets them. */
    var isPtt: Boolean = false,
    var isGroupPtt: Boolean = false,
    var isForcePtt: Boolean = false,
    var isBackupPtt: Boolean = false,
    var pttRecordDate: Long = 0L,
    /** The secret_countdown_step column: a secret message's remaining seconds (-2 once marked for deletion). */
    var secretCountdownStep: Int = 0,
    /** The source column: how the message came (bit flags). */
    var source: Int = 0
)
