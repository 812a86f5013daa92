package com.sysabex.bip.ui.chat.messagesender

/** What the chat's send row shows: the plain input row (DEFAULT) or a voice recording in progress. */
enum class ChatSendLayoutState { DEFAULT, RECORDING }
