/*
 * Builds and parses the web client's hello element in the tunnel namespace, with session id, token
 * and device id as optional children. toXML leaves out each child whose value is null; Provider
 * reads the element back into the same three fields, and RelayExtension reuses NAMESPACE.
 */
package com.sysabex.tunnel.xmpp.extensions

import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.provider.PacketExtensionProvider
import org.jivesoftware.smack.util.XmlStringBuilder
import org.xmlpull.v1.XmlPullParser

/** The web client's hello: `<hello xmlns='tims:xmpp:tunnel'>` with its session id, token and device id. */
class WebHelloExtension(val sessionId: String?, val token: String?, val deviceId: String?) : PacketExtension {
    override fun getElementName() = ELEMENT

    override fun getNamespace() = NAMESPACE

    override fun toXML(): CharSequence = XmlStringBuilder().halfOpenElement(ELEMENT).xmlnsAttribute(NAMESPACE).rightAngelBracket()
        .optElement("sessionId", sessionId).optElement("token", token).optElement("deviceId", deviceId)
        .closeElement(ELEMENT)

    class Provider : PacketExtensionProvider {
        override fun parseExtension(parser: XmlPullParser): PacketExtension {
            val values = HashMap<String, String>()
            // Reads events up to the closing hello tag and stores each child's text under its tag
            // name. A repeated child keeps its last value, and a missing child becomes null.
            while (!(parser.next() == XmlPullParser.END_TAG && parser.name == ELEMENT)) {
                if (parser.eventType == XmlPullParser.START_TAG) values[parser.name] = parser.nextText()
            }
            return WebHelloExtension(values["sessionId"], values["token"], values["deviceId"])
        }
    }

    companion object {
        const val ELEMENT = "hello"
        const val NAMESPACE = "tims:xmpp:tunnel"
    }
}
