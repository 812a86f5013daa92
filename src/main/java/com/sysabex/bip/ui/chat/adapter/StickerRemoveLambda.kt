/*
 * Callback for a sticker message. It removes the message's secret chat when the message is
 * ephemeral, then hides the holder's progress indicator.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.biputil.ViewUtils

private class StickerRemoveLambda(
    private val message: ChatMessage,
    private val delegate: StickerDelegate,
    private val holder: StickerViewHolder,
) : () -> Unit {

    override fun invoke() {
        // Both a positive timeout and a state above -1 are required; the indicator is hidden
        // either way.
        if (message.ephemeralTimeout > 0 && message.ephemeralState > -1) {
            delegate.presenterProvider.get()
                .removeSecretChat(message.chatId)
        }
        ViewUtils.setLoadingVisible(false, holder.progressView)
    }
}
