package com.sysabex.bip.ui.chat.base

import common.ChatToolbarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether something holds the chat's context now (the counter of Increment/DecrementCounter above 0). */
class CounterFlow(source: StateFlow<Int>) : Flow<Boolean> by (source.map { it > 0 }.distinctUntilChanged())

/** The chat's toolbar state as it changes. */
class ToolbarStateFlow(source: StateFlow<ChatToolbarState>) : Flow<ChatToolbarState> by source
