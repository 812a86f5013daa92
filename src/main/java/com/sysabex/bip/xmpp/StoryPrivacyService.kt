package com.sysabex.bip.xmpp

import com.sysabex.bip.xmpp.client.MessagingPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import model.StoryPrivacyMode
import org.jivesoftware.smack.packet.IQ

/**
 * The user's story privacy on the messaging server: a get IQ `<privacy xmlns="tims:xmpp:story"/>`, answered with
 * `<privacy xmlns="tims:xmpp:story" name=".."/>` (the tree shows no wire form for it; written from the callers' names,
 * in the story namespace the daily-limit query uses).
 */
class StoryPrivacyService(private val presenter: MessagingPresenter) {

    /** The mode the server keeps; a refusal throws. */
    suspend fun fetchPrivacyMode(): StoryPrivacyMode = withContext(Dispatchers.IO) {
        val iq = object : IQ() {
            init {
                type = Type.GET
            }

            override fun getChildElementXML(): CharSequence = "<privacy xmlns=\"$NAMESPACE\"/>"
        }
        val answer = o.PacketManager.getInstance().send(presenter.connection, iq).awaitFirst()
        if (answer is o.SocialErrorPacket) throw IllegalStateException("story privacy refused: ${answer.errorCode}")
        val xml = (answer as IQ).childElementXML?.toString() ?: ""
        StoryPrivacyMode.fromServerName(Regex("name=\"([^\"]*)\"").find(xml)?.groupValues?.get(1))
    }

    private companion object {
        const val NAMESPACE = "tims:xmpp:story"
    }
}
