@file:JvmName("ChatFlows")

package com.sysabex.bip.ui.chat.base

import common.ChatToolbarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Whether something holds the chat's context now (the counter of Increment/DecrementCounter above 0). */
class CounterFlow(source: StateFlow<Int>) : Flow<Boolean> by (source.map { it > 0 }.distinctUntilChanged())

/** The chat's toolbar state as it changes. */
class ToolbarStateFlow(source: StateFlow<ChatToolbarState>) : Flow<ChatToolbarState> by source

/** Hands each one-off effect of the chat's view model to [consumer] while [owner] lives (for the Java screens). */
fun collectUiEffects(owner: androidx.lifecycle.LifecycleOwner, viewModel: BaseChatViewModel<*>, consumer: java.util.function.Consumer<common.UiEffect>) {
    owner.lifecycleScope.launch { viewModel.navEffectFlow.collect { consumer.accept(it) } }
}
