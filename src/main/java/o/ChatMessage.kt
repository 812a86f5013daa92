package o

/**
 * A chat message: one to send (its type, the chat's jid, the text, its status and the XML of the item it replies to),
 * or a stored one read back by packet id (MessageRepository.MessageDao), which also has its packet id, date and context.
 */
class ChatMessage(
    val messageType: Int,
    val jid: String,
    val body: String?,
    val status: Int,
    val xStatusGlobalId: String?
) {
    private var packetId: String = ""
    private var date: Long = 0L
    private var context: Int = 0

    /** A stored message row. */
    constructor(packetId: String, companionJid: String, body: String?, date: Long, context: Int, status: Int) :
        this(0, companionJid, body, status, null) {
        this.packetId = packetId
        this.date = date
        this.context = context
    }

    fun getPacketId(): String = packetId

    fun getCompanionJid(): String = jid

    fun getDate(): Long = date

    /** A stored message sent again (the media viewer's resend): its extras, its send time and the pid it copies. */
    var extraA: String? = null
    var extraB: String? = null
    var sentTime: String? = null
    var originalPid: String? = null
    var originalType: Int = 0
    var secretTimeout: Int = 0

    /**
     * A stored message sent again, in the order the media viewer gives its fields: the new message's type, the chat
     * context, the body, the secret timeout, the extras, then the slots it leaves empty, the send time, the pid it
     * copies and the copied message's type.
     */
    constructor(
        messageType: Int, context: Int, body: String?, secretTimeout: Int, extraA: String?, extraB: String?, date: Long,
        replyXml: String?, slot9: Any?, slot10: Any?, slot11: Boolean, slot12: Any?, slot13: Int, slot14: Any?,
        sentTime: String?, originalPid: String?, slot17: Any?, originalType: Int, slot19: Any?, slot20: Any?, slot21: Int,
        slot22: Boolean, slot23: Any?, slot24: Any?,
    ) : this(messageType, "", body, 0, replyXml) {
        this.secretTimeout = secretTimeout
        this.context = context
        this.date = date
        this.extraA = extraA
        this.extraB = extraB
        this.sentTime = sentTime
        this.originalPid = originalPid
        this.originalType = originalType
    }

    fun getContext(): Int = context
}
