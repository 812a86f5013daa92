/*
 * For a type-8 chat item, parses its content as vCard data and returns the first card. It returns
 * null for other types, or when parsing gives null or no cards.
 */
package com.sysabex.bip.ui.chat.adapter

import ezvcard.VCard
import o.VCardUtils

class ChatItemVCard(private val chatItem: ChatItem) : () -> VCard? {

    override fun invoke(): VCard? {
        return if (chatItem.type == 8) {
            VCardUtils.parseVCardFromContent(chatItem.content)?.run {
                this.firstOrNull()
            }
        } else {
            null
        }
    }

}
