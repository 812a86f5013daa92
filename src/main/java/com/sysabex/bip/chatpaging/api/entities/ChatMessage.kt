package com.sysabex.bip.chatpaging.api.entities

/**
 * A message as the paged chat list binds it: its type value (MessageType), whether its media is on the
 * device, its body, its option bits (MessageMask), its chat, and its secret-message timer (seconds; 0 for
 * none) and state (-1 when it is no secret message). An SMS/MMS row (SmsChatMessageCursorMapper) fills the
 * SMS members below; its [type] is then the telephony row's type column and [messageType] its MessageType.
 */
class ChatMessage(
    val type: Int = 0,
    val isDownloaded: Boolean = false,
    val content: String? = null,
    val mask: Int = 0,
    val chatId: String? = null,
    val ephemeralTimeout: Int = 0,
    val ephemeralState: Int = -1,
    /** A structured message's content as JSON (a multi-location message's places). */
    val json: String? = null,
    val jid: String? = null,
    val messageType: Int = type,
    val context: Int = 0,
    val alias: String? = null,
    val caption: String? = null,
    val attachedMediaFile: android.net.Uri? = null,
    val mediaSize: Long = 0,
    val isAttachedMediaDownloaded: Boolean = false,
    val threadId: Long = -1,
    val message: String? = null,
    val date: Long = 0,
    /** MessageDirection value. */
    val fDirection: Int = 0,
    val pid: String? = null,
    val status: Int = 0,
    /** An MMS row's box (msg_box), null for an SMS. */
    val msgBox: Int? = null,
    val isSmsMessage: Boolean = false,
    /** The body as plain text, for the list's search. */
    val attachedMediaMetaData: String? = null,
    /** The row's position in the cursor it was read from. */
    val idColumnIndex: Int = -1,
)
