package com.sysabex.bip.ui.chat.bluetooth

import com.sysabex.bip.ui.chat.base.ChatViewState

/** Whether the Bluetooth chat's link (the emergency channel) is up. */
data class BluetoothChatStatus(val isConnected: Boolean)

/** The Bluetooth chat screen's state: the transcoding alerts it shows and its link's status. */
data class BluetoothChatState(val alerts: List<Any>, val status: BluetoothChatStatus) : ChatViewState
