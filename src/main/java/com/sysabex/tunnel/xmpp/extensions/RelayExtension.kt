package com.sysabex.tunnel.xmpp.extensions

import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.util.XmlStringBuilder

/** A relay between the phone and the web client: `<relay xmlns='tims:xmpp:tunnel'>` with its event id. */
class RelayExtension(val eventId: String?) : PacketExtension {
    override fun getElementName() = ELEMENT

    override fun getNamespace() = WebHelloExtension.NAMESPACE

    override fun toXML(): CharSequence = XmlStringBuilder().halfOpenElement(ELEMENT).xmlnsAttribute(namespace)
        .rightAngelBracket().optElement("event", eventId).closeElement(ELEMENT)

    override fun toString(): String = toXML().toString()

    companion object {
        const val ELEMENT = "relay"
    }
}
