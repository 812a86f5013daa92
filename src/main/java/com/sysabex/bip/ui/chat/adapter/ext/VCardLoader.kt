/*
 * Binds a contact message to a no-argument function that decodes its content and parses it as
 * vCard text, returning the first card. Non-contact messages, content with no cards, and failures
 * all return null. Failures are also logged and reported to the crash tracker.
 */
package com.sysabex.bip.ui.chat.adapter.ext

import android.text.TextUtils
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.ContentDecoder
import com.sysabex.biputil.crashtracker.CrashTracker
import com.sysabex.entities.sql.MessageType
import ezvcard.Ezvcard
import ezvcard.VCard

class VCardLoader(private val message: ChatMessage) :
    () -> VCard? {
    override fun invoke(): VCard? {
        if (message.type == MessageType.CONTACT.value) {
            val vCards = parseVCardFromContent(message.content)
            // Only the first card is returned, and any further cards in the content are dropped.
            return if (vCards.isNotEmpty()) vCards[0] else null
        }
        return null
    }

    private fun parseVCardFromContent(content: String?): List<VCard> {
        var vCardList = emptyList<VCard>()
        try {
            val decodedCnt = ContentDecoder.decode(content)
            val parsedvCards: List<VCard> =
                Ezvcard.parse(if (TextUtils.isEmpty(decodedCnt)) "" else decodedCnt).all()
            vCardList = parsedvCards
        } catch (e: Exception) {
            // The raw content is put into the logged and reported message, which makes the failing
            // input visible in both places.
            val msg = String.format("parseVCardFromContent content=%s", content)
            AppLogger.logError("ContactManager", msg, e)
            CrashTracker.report(Exception(msg, e))
        }
        return vCardList
    }

}
