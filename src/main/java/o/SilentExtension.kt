package o

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.PacketExtension

/** A channel message sent without a notification: one that carries a stanza tag (see MessageUtils). */
object SilentExtension {
    @JvmStatic
    fun from(message: Message): PacketExtension? = MessageUtils.getStanzaTag(message)
}
