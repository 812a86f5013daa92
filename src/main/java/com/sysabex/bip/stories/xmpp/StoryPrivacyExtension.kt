package com.sysabex.bip.stories.xmpp

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.PacketExtension
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.util.XmlStringBuilder
import org.xmlpull.v1.XmlPullParser

/**
 * A story privacy setting as it is set on the messaging server: `<privacy xmlns="tims:xmpp:story" name="..">` with one
 * `<item jid=".."/>` per listed user. The tree names no wire form: this one is the build's own, in the story namespace
 * of the tree's other story IQs, the one [com.sysabex.bip.xmpp.StoryPrivacyService] reads the mode from.
 */
class StoryPrivacyExtension(val privacy: StoryPrivacy) : PacketExtension {
    override fun getElementName(): String = ELEMENT

    override fun getNamespace(): String = NAMESPACE

    override fun toXML(): CharSequence {
        val xml = XmlStringBuilder().halfOpenElement(ELEMENT).xmlnsAttribute(NAMESPACE).attribute("name", privacy.name)
            .rightAngelBracket()
        for (jid in privacy.items) {
            xml.halfOpenElement("item").attribute("jid", jid).closeEmptyElement()
        }
        return xml.closeElement(ELEMENT)
    }

    /** The server's answer: the setting it keeps. */
    class Answer(val privacy: StoryPrivacy) : IQ() {
        override fun getChildElementXML(): CharSequence = StoryPrivacyExtension(privacy).toXML()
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
            return Answer(StoryPrivacy(name, items))
        }
    }

    companion object {
        const val ELEMENT = "privacy"
        const val NAMESPACE = "tims:xmpp:story"
    }
}
