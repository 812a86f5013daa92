package com.sysabex.bip.ui.chat

/** The parts of a chat screen that have their own settings (ChatHelper.getViewConfig). */
enum class ChatViewType {
    EMOJI_PANEL
}
