package com.sysabex.bip.ui.chat.base

/**
 * A chat screen's state as its view model emits it (BaseChatViewModel.state). [getChatState] is the part that
 * holds the chat's settings; drafts are kept unless the state says otherwise.
 */
interface ChatViewState {
    fun getChatState(): ChatViewState = this

    fun isDraftEnabled(): Boolean = true
}
