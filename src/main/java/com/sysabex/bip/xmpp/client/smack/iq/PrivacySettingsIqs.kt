package com.sysabex.bip.xmpp.client.smack.iq

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.util.XmlStringBuilder
import org.xmlpull.v1.XmlPullParser

/** The server's answer with the user's last-seen privacy setting (its observers read no field of it). */
class LastSeenPrivacySettingsIq

/**
 * The user's profile-photo privacy setting: `<privacy xmlns="tims:xmpp:profilephoto" name="..">` (the selection's
 * name) with one `<item jid=".."/>` per listed contact. As the server's answer it is an IQ; [PrivacySetRequest] sets it.
 * The tree names no wire form: this one is the build's own, in the manner of the story privacy's.
 */
class PrivacySettings(val name: String, val items: List<String>) : IQ() {
    override fun getChildElementXML(): CharSequence {
        val xml = XmlStringBuilder().halfOpenElement(ELEMENT).xmlnsAttribute(NAMESPACE).attribute("name", name)
            .rightAngelBracket()
        for (jid in items) {
            xml.halfOpenElement("item").attribute("jid", jid).closeEmptyElement()
        }
        return xml.closeElement(ELEMENT)
    }

    /** Reads the answer's `<privacy>` element (registered by SmackInitializer). */
    class Provider : IQProvider {
        override fun parseIQ(parser: XmlPullParser): IQ {
            val name = parser.getAttributeValue(null, "name").orEmpty()
            val items = ArrayList<String>()
            val depth = parser.depth
            while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                    parser.getAttributeValue(null, "jid")?.let(items::add)
                }
            }
            return PrivacySettings(name, items)
        }
    }

    companion object {
        const val ELEMENT = "privacy"
        const val NAMESPACE = "tims:xmpp:profilephoto"
    }
}

/** The question for the current profile-photo privacy: an empty `<privacy xmlns="tims:xmpp:profilephoto"/>`. */
object PrivacyGetRequest : PacketExtension {
    override fun getElementName(): String = PrivacySettings.ELEMENT

    override fun getNamespace(): String = PrivacySettings.NAMESPACE

    override fun toXML(): CharSequence = "<${PrivacySettings.ELEMENT} xmlns=\"${PrivacySettings.NAMESPACE}\"/>"
}

/** Sets [privacy] as the user's profile-photo privacy (an IQ set carrying it). */
class PrivacySetRequest(private val privacy: PrivacySettings) : IQ() {
    init {
        type = Type.SET
    }

    override fun getChildElementXML(): CharSequence = privacy.childElementXML
}
