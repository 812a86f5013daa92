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
    /** The is_secret column: a secret message's seconds to live (0 or less: not secret). */
    @get:JvmName("getIsSecretWithTime") @set:JvmName("setIsSecretWithTime") var isSecretWithTime: Int = 0,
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
    var source: Int = 0,
    /** The message's XML as it came (kept in message_xml). */
    var rawXml: String? = null,
    /** The submit_time column: when the message was handed to be sent. */
    var submitTime: Long = 0L,
    /** The starred_value column. */
    var starred: Boolean = false,
    /** The media_ratio column: a photo's or video's aspect ratio. */
    var mediaRatio: Float = 0f,
    /** The size column: the file's size in bytes. */
    var size: Long = 0L,
    var repliedMessageXml: String? = null,
    var textStyle: String? = null,
    /** "fwd" for a forwarded message, else null (the forwarded column is 1 or 0). */
    var forwarded: String? = null,
    /** The is_displayed column: 1 once the message was shown. */
    var displayStatus: Int = 0,
    /** The reactions column, as stored. */
    var reactions: String? = null,
    /** The context column (MessageContext's value of the message's chat). */
    var context: Int = 0,
    /** The media_state column. */
    var mediaState: Int = 0,
    /** The grouped_media_id column: the media group the message was sent in. */
    var groupedMediaId: String? = null
)
