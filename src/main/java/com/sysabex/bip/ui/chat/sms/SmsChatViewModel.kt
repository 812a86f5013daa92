/*
 * Exposes the SMS chat screen state as a StateFlow. Each time the message list or the loading flag
 * emits, the two are merged into a new SmsChatPresenter. Collection runs in viewModelScope and
 * begins only when the state is first read.
 */
package com.sysabex.bip.ui.chat.sms

import androidx.lifecycle.viewModelScope
import com.sysabex.bip.ui.chat.base.BaseChatViewModel
import com.sysabex.bip.ui.chat.dependencies.ChatCommonDependencies
import com.sysabex.bip.ui.chat.dependencies.ChatEditMessageDependencies
import dagger.Lazy
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * The base class receives an empty string and null for its first and last arguments; everything
 * else is passed through.
 */
class SmsChatViewModel(
    messageSendingHelperLazy: Lazy<*>, chatCommonDependencies: ChatCommonDependencies,
    chatEditMessageDependencies: ChatEditMessageDependencies
) : BaseChatViewModel<SmsChatPresenter>(
    "", messageSendingHelperLazy, chatCommonDependencies, chatEditMessageDependencies, null
) {
    /**
     * combine emits only after both flows have produced a value. Until then readers see the
     * initial presenter, with an empty list and loading false. SharingStarted.Lazily keeps
     * collecting after the first subscriber, even once it leaves.
     */
    override val state: StateFlow<SmsChatPresenter> =
        combine(messagesFlow, loadingFlow) { messages, loading ->
            SmsChatPresenter(
                messages = messages,
                loadingState = LoadingState(isLoading = loading)
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = SmsChatPresenter(emptyList(), LoadingState(false))
        )

}
