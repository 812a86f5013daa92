/*
 * Reads a chat item's content into the BaseTmm subclass that matches its type, making the same
 * serializer call with false as the last argument for every case. Only types in
 * ChatMessageTypes.TMM_TYPES are attempted, and all other types return null at once. Types 98 to
 * 103 map in order to single, multiple, poll, multi-button poll, in-app purchase and consent input
 * response models. Types 48, 49 and 66 map to quick reply, carousel and mobile payment consent. An
 * exception from the read is logged with the type and returned as null instead of being thrown to
 * the caller.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.ui.chat.adapter.template.model.BaseTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.CarouselTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.ConsentInputResponseTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.MultiButtonPollTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.MultipleTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.PollTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.QuickReplyTmm
import com.sysabex.bip.ui.chat.adapter.template.model.types.SingleTmm
import o.ChatMessageTypes
import common.Logger

class ChatItemTmmData(private val chatItem: ChatItem) : () -> BaseTmm? {

    override fun invoke(): BaseTmm? {
        // Checking the set first keeps unrelated items out of the when; a member of the set with
        // no case below still yields null.
        return if (ChatMessageTypes.TMM_TYPES.contains(chatItem.type)) {
            val type = chatItem.type
            val content = chatItem.content
            try {
                when (type) {
                    // Each case passes the same content with the target class, so adding a
                    // template type means one new branch here plus membership in TMM_TYPES.
                    48 ->
                        ChatSerializers.serializer.read(QuickReplyTmm::class.java, content, false)
                    49 ->
                        ChatSerializers.serializer.read(CarouselTmm::class.java, content, false)
                    98 ->
                        ChatSerializers.serializer.read(SingleTmm::class.java, content, false)
                    99 ->
                        ChatSerializers.serializer.read(MultipleTmm::class.java, content, false)
                    100 ->
                        ChatSerializers.serializer.read(PollTmm::class.java, content, false)
                    101 ->
                        ChatSerializers.serializer.read(MultiButtonPollTmm::class.java, content, false)
                    102 ->
                        ChatSerializers.serializer.read(InAppPurchaseTmm::class.java, content, false)
                    103 ->
                        ChatSerializers.serializer.read(ConsentInputResponseTmm::class.java, content, false)
                    66 ->
                        ChatSerializers.serializer.read(MobilePaymentConsentTmm::class.java, content, false)
                    else -> null
                }
            } catch (e: Exception) {
                // The logged text names the failing type, for example "getItemDataForTmm - 49" for
                // a carousel payload that cannot be read.
                Logger.e(
                    "ChatListDelegate",
                    "getItemDataForTmm - " + type,
                    e
                )
                // Only Exception subclasses are caught here, and each of them becomes null.
                null
            }
        } else {
            null
        }
    }
}
