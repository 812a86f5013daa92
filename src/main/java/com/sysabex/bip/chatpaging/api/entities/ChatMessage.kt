package com.sysabex.bip.chatpaging.api.entities

/**
 * A message as the paged chat list binds it: its type value (MessageType), whether its media is on the
 * device, its body, its option bits (MessageMask), its chat, and its secret-message timer (seconds; 0 for
 * none) and state (-1 when it is no secret message).
 */
class ChatMessage(
    val type: Int,
    val isDownloaded: Boolean,
    val content: String? = null,
    val mask: Int = 0,
    val chatId: String? = null,
    val ephemeralTimeout: Int = 0,
    val ephemeralState: Int = -1,
    /** A structured message's content as JSON (a multi-location message's places). */
    val json: String? = null,
) {
    // An SMS/MMS row of the SMS chat (SmsChatMessageCursorMapper's form): its chat and thread, sender, direction,
    // status, the provider's box type, and an MMS's picture.
    var jid: String? = null
    var context: Int = 0
    var alias: String? = null
    var caption: String? = null
    var attachedMediaFile: android.net.Uri? = null
    var mediaSize: Long = 0
    var threadId: Long = -1
    var date: Long = 0
    var fDirection: Int = 0
    var pid: String? = null
    var status: Int = 0
    /** The provider's box type of an SMS (1 inbox, 2 sent, 4 outbox ...). */
    var smsType: Int = 0
    var msgBox: Int? = null
    var isSmsMessage: Boolean = false
    /** The text the chat's search matches (the body as plain text). */
    var attachedMediaMetaData: String? = null
    /** The cursor row this message was read from. */
    var idColumnIndex: Int = -1

    constructor(
        jid: String, messageType: Int, context: Int, alias: String?, caption: String?, attachedMediaFile: android.net.Uri?,
        mediaSize: Long, isAttachedMediaDownloaded: Boolean, threadId: Long, message: String?, date: Long, fDirection: Int,
        pid: String, status: Int, type: Int, msgBox: Int?, isSmsMessage: Boolean, attachedMediaMetaData: String?,
        idColumnIndex: Int,
    ) : this(messageType, isAttachedMediaDownloaded, message, chatId = jid) {
        this.jid = jid
        this.context = context
        this.alias = alias
        this.caption = caption
        this.attachedMediaFile = attachedMediaFile
        this.mediaSize = mediaSize
        this.threadId = threadId
        this.date = date
        this.fDirection = fDirection
        this.pid = pid
        this.status = status
        this.smsType = type
        this.msgBox = msgBox
        this.isSmsMessage = isSmsMessage
        this.attachedMediaMetaData = attachedMediaMetaData
        this.idColumnIndex = idColumnIndex
    }
}
