/*
 * Turns emoji-insert and backspace actions from the poll screen into matching events on a buffered
 * channel exposed as actionFlow, and each submitAction launches its own coroutine in
 * viewModelScope.
 */
package com.sysabex.bip.group.poll.ui.viewmodel.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class CreateGroupPollActivityViewModel : ViewModel() {
    /**
     * Unlimited capacity means send never suspends, and receiveAsFlow hands each event to only one
     * collector.
     */
    private val actionChannel = Channel<CreateGroupPollActivityEvent>(Channel.UNLIMITED)
    val actionFlow = actionChannel.receiveAsFlow()

    fun submitAction(action: CreateGroupPollAction) {
        viewModelScope.launch {
            when (action) {
                is EmojiInsertAction -> {
                    actionChannel.send(EmojiInserted(action.newEmoji))
                }
                BackspaceAction -> {
                    actionChannel.send(BackspacePressed)
                }
            }
        }
    }
}
