package com.sysabex.bip.stories.xmpp

import com.sysabex.bip.xmpp.client.smack.iq.AttributeExtension

/** A story carried in a chat message: its type, file key, scheme JSON, and a text story's text, font and colour. */
class StoryMessageExtension(
    messageType: String,
    fileKey: String?,
    schemes: String?,
    text: String?,
    font: String?,
    backgroundColor: String?
) : AttributeExtension("story", "tims:xmpp:story") {
    init {
        setAttribute("type", messageType)
        listOf("fileKey" to fileKey, "schemes" to schemes, "text" to text, "font" to font, "backgroundColor" to backgroundColor)
            .forEach { (name, value) -> if (value != null) setAttribute(name, value) }
    }
}
