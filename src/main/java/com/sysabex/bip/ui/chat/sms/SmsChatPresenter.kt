package com.sysabex.bip.ui.chat.sms

import com.sysabex.bip.ui.chat.base.ChatViewState

/** Whether the SMS thread's messages are loading. */
data class LoadingState(val isLoading: Boolean)

/** The SMS chat screen's state (SmsChatViewModel.state): the thread's loaded messages and whether more load. */
data class SmsChatPresenter(val messages: List<Any>, val loadingState: LoadingState) : ChatViewState
