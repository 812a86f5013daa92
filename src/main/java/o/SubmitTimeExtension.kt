package o

import org.jivesoftware.smack.packet.Packet

/** When a channel message was submitted (ms since the epoch): `<submittime time="..."/>`. */
class SubmitTimeExtension : ExtensionElement(ELEMENT, null) {
    fun setSubmitTime(time: Long) = put("time", time.toString())

    fun getSubmitTime(): Long = getAttribute("time")?.toLongOrNull() ?: 0L

    companion object {
        private const val ELEMENT = "submittime"

        /** The packet's submit time, when it carries one. */
        @JvmStatic
        fun from(packet: Packet): SubmitTimeExtension? =
            packet.extensions.firstOrNull { it.elementName == ELEMENT } as? SubmitTimeExtension
    }
}
