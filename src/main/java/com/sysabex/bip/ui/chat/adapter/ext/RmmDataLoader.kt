/*
 * Binds one chat message to a no-argument function that reads its XML content into the Rmm
 * subclass that matches its message type. Non-rich-media messages yield null. A parse failure is
 * logged and swallowed, so it also yields null.
 */
package com.sysabex.bip.ui.chat.adapter.ext

import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.chat.adapter.ChatAdapterHelper
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentPaymentRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentSimpleRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.MultipleRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.PollRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.Rmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.SingleRmm
import com.sysabex.entities.sql.MessageType
import org.simpleframework.xml.Serializer

class RmmDataLoader(private val message: ChatMessage) :
    () -> Rmm? {
    override fun invoke(): Rmm? {
        var rmm: Rmm? = null
        // The type must be in RMM_TYPES before any parsing happens. A type in that set that
        // matches none of the branches below still returns null.
        if (message.type in MessageType.RMM_TYPES) {
            val messageType = message.type
            val messageContent = message.content
            // A single serializer shared through ChatAdapterHelper is used instead of a new one
            // per call.
            val serializer: Serializer = ChatAdapterHelper.serializer
            try {
                if (messageType == MessageType.RICH_MEDIA_SINGLE.getValue()) {
                    // The false argument puts the Simple XML read in non-strict mode, so elements
                    // and attributes that the class does not map are ignored instead of failing
                    // the read.
                    rmm = serializer.read(SingleRmm::class.java, messageContent, false)
                } else if (messageType == MessageType.RICH_MEDIA_MULTIPLE.getValue()) {
                    rmm = serializer.read(MultipleRmm::class.java, messageContent, false)
                } else if (messageType == MessageType.RICH_MEDIA_POLL.getValue()) {
                    rmm = serializer.read(PollRmm::class.java, messageContent, false)
                } else if (messageType == MessageType.RICH_MEDIA_CONSENT_SIMPLE.getValue()
                    || messageType == MessageType.RICH_MEDIA_CONSENT_INPUT.getValue()
                ) {
                    // The simple and input consent types are both read into the same
                    // ConsentSimpleRmm class.
                    rmm = serializer.read(ConsentSimpleRmm::class.java, messageContent, false)
                } else if (messageType == MessageType.RICH_MEDIA_CONSENT_PAYMENT.getValue()) {
                    rmm = serializer.read(ConsentPaymentRmm::class.java, messageContent, false)
                }
            } catch (e: Exception) {
                // Any exception, including malformed XML, is only logged with the message type, so
                // rmm stays null and the caller sees no error.
                AppLogger.logError("RmmDelegateUtil", "getItemDataForRmm - $messageType", e)
            }
        }
        return rmm
    }

}
