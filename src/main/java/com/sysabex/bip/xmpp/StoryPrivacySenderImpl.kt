package com.sysabex.bip.xmpp

import com.sysabex.bip.stories.xmpp.StoryPrivacy
import com.sysabex.bip.stories.xmpp.StoryPrivacyExtension
import com.sysabex.bip.xmpp.client.MessagingPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.PacketExtension

/**
 * Sends the story privacy IQs ([GetCurrentPrivacyTask], [SendPrivacyTask]) on the messaging presenter's connection and
 * hands back the setting the server answers with ([StoryPrivacyExtension.Answer]): a [StoryPrivacyExtension] goes out as a set, anything else as a get.
 */
class StoryPrivacySenderImpl(private val presenter: MessagingPresenter) {

    /** The server's answer as a [StoryPrivacy]; a refusal or an answer without the setting throws. */
    suspend fun sendMesssage(request: PacketExtension): StoryPrivacy = withContext(Dispatchers.IO) {
        val iq = object : IQ() {
            init {
                type = if (request is StoryPrivacyExtension) Type.SET else Type.GET
            }

            override fun getChildElementXML(): CharSequence = request.toXML()
        }
        val answer = o.PacketManager.getInstance().send(presenter.connection, iq).awaitFirst()
        if (answer is o.SocialErrorPacket) throw IllegalStateException("story privacy refused: ${answer.errorCode}")
        (answer as? StoryPrivacyExtension.Answer)?.privacy ?: throw IllegalStateException("no story privacy in the answer: ${answer.toXML()}")
    }
}
