package com.sysabex.bip.stories.xmpp

import org.jivesoftware.smack.packet.PacketExtension

/** The question for the current story privacy setting: an empty `<privacy xmlns="tims:xmpp:story"/>` (see [StoryPrivacyExtension]). */
object StoryPrivacyType : PacketExtension {
    override fun getElementName(): String = StoryPrivacyExtension.ELEMENT

    override fun getNamespace(): String = StoryPrivacyExtension.NAMESPACE

    override fun toXML(): CharSequence = "<${StoryPrivacyExtension.ELEMENT} xmlns=\"${StoryPrivacyExtension.NAMESPACE}\"/>"
}
