package com.sysabex.bip.di.features.audio

import android.content.Context
import android.content.Intent
import com.sysabex.bip.ui.chat.ChatHelper

/** Opens the chat of an audio message from the player header: the chat screen of [chatId], titled [name] when known. */
class AudioChatOpener {
    fun createIntent(context: Context, chatId: String, name: String?, username: String?): Intent =
        ChatHelper.createIntent(context, chatId).apply {
            if (name != null) putExtra(ChatHelper.EXTRA_WITH_ALIAS, name)
        }
}
