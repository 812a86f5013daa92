package o

import org.jivesoftware.smack.packet.Packet

/** The messaging server refused a social request: its error condition (e.g. a nickname taken or not allowed). */
class SocialErrorPacket(val errorCode: String?) : Packet() {
    override fun toXML(): CharSequence = ""

    /** The refusal's condition, as the social info screen reads it. */
    val errorText: CharSequence? get() = errorCode
}
