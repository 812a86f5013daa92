package o

/** A chat message to send: its type, the chat's jid, the text, its status and the XML of the item it replies to. */
class ChatMessage(
    val messageType: Int,
    val jid: String,
    val body: String?,
    val status: Int,
    val xStatusGlobalId: String?
)
