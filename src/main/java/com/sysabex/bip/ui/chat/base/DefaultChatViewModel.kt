package com.sysabex.bip.ui.chat.base

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.AnalyticsDependencies
import common.ChatDependencies
import common.lazyOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The state of a chat screen with no view model of its own: just the chat. */
data class DefaultChatState(val jid: String) : ChatViewState

/**
 * The view model of the chat screens that bring none of their own (one-to-one, group and service chats): the
 * shared chat actions of [BaseChatViewModel] (drafts, delete with undo, replies ...) for the chat with [jid].
 */
class DefaultChatViewModel(jid: String, deps: ChatDependencies, analytics: AnalyticsDependencies) :
    BaseChatViewModel<DefaultChatState>(jid, lazyOf(null), deps, analytics) {

    override val state: StateFlow<DefaultChatState> = MutableStateFlow(DefaultChatState(jid))

    /** Makes the view model of the chat with [jid] from the app's own dependencies. */
    class Factory(private val jid: String, private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DefaultChatViewModel(jid, ChatDependencies.create(context), AnalyticsDependencies.create(context)) as T
    }
}
