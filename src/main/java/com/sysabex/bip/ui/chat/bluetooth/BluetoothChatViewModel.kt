/*
 * Chat view model for the Bluetooth chat screen. It reuses BaseChatViewModel with an empty first
 * argument and passes the paged repositories through a lambda, so Lazy.get runs only when the base
 * invokes it. Its one addition is a screen state built from two flows that the base exposes.
 */
package com.sysabex.bip.ui.chat.bluetooth

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.ui.chat.base.BaseChatViewModel
import com.sysabex.bip.ui.chat.dependencies.ChatCommonDependencies
import com.sysabex.bip.ui.chat.dependencies.ChatEditMessageDependencies
import dagger.Lazy
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@StabilityInferred(parameters = 0)
class BluetoothChatViewModel(
    messageSendingHelperLazy: Lazy<*>,
    chatCommonDependencies: ChatCommonDependencies,
    chatEditMessageDependencies: ChatEditMessageDependencies,
    pagedChatMessageRepositories: Lazy<*>
) : BaseChatViewModel<BluetoothChatState>(
    "", messageSendingHelperLazy, chatCommonDependencies, chatEditMessageDependencies,
    { pagedChatMessageRepositories.get() }
) {

    // Eager sharing starts collecting as soon as the view model is built. Combine emits nothing
    // until both sources have emitted, so until then observers see the empty, disconnected initial
    // state.
    override val state: StateFlow<BluetoothChatState> =
        combine(
            transcodingAlertStateFlow,
            mqttConnectedState
        ) { list, connected -> BluetoothChatState(list, BluetoothChatStatus(connected)) }.stateIn(
            viewModelScope, SharingStarted.Eagerly,
            initialValue = BluetoothChatState(emptyList(), BluetoothChatStatus(false))
        )

}
