/*
 * Builds OGData from a chat item's text only when the type is 1 and the text is neither null nor
 * blank; otherwise null.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.biputil.richlink.OGData

class ChatItemOgData(private val chatItem: ChatItem) : () -> OGData? {

    override fun invoke(): OGData? {
        return when {
            chatItem.type == 1 &&
                    !chatItem.text.isNullOrBlank() -> OGData.fromText(chatItem.text)
            else -> null
        }
    }
}
