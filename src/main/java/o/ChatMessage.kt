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

    fun getContext(): Int = context
}
