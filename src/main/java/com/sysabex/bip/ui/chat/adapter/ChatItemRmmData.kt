/*
 * Reads a chat item's content into the Rmm model that matches its type, for types 104 to 109,
 * through the shared chat serializer. Items whose type is not in ChatMessageTypes.RMM_TYPES give
 * null without any parsing. Any exception while reading is logged and turned into null, so callers
 * handle every failure with a single null check.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentPaymentRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentSimpleRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.MultipleRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.PollRmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.Rmm
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.SingleRmm
import o.ChatMessageTypes
import common.Logger

class ChatItemRmmData(private val chatItem: ChatItem) : () -> Rmm? {

    override fun invoke(): Rmm? {
        // A type in RMM_TYPES that has no case below also ends in null.
        return if (ChatMessageTypes.RMM_TYPES.contains(chatItem.type)) {
            val type = chatItem.type
            val content = chatItem.content
            try {
                when (type) {
                    104 ->
                        ChatSerializers.serializer.read(SingleRmm::class.java, content, false)
                    105 ->
                        ChatSerializers.serializer.read(MultipleRmm::class.java, content, false)
                    106 ->
                        ChatSerializers.serializer.read(PollRmm::class.java, content, false)
                    // Types 107 and 108 share one model, ConsentSimpleRmm.
                    107, 108 ->
                        ChatSerializers.serializer.read(ConsentSimpleRmm::class.java, content, false)
                    109 ->
                        ChatSerializers.serializer.read(ConsentPaymentRmm::class.java, content, false)
                    else -> null
                }
            } catch (e: Exception) {
                // The message carries the failing type, for example "getItemDataForRmm - 105" for
                // a MultipleRmm payload that cannot be read.
                Logger.e(
                    "ChatListDelegate",
                    "getItemDataForRmm - " + type,
                    e
                )
                null
            }
        } else {
            null
        }
    }
}
