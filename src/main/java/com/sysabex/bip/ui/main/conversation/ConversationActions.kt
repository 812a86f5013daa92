package com.sysabex.bip.ui.main.conversation

/**
 * What a list routes its conversation row actions through (the search screen takes it from the graph). The built
 * screens call none of its actions yet; the search rows' long-press options (left out) name delete, setPinned,
 * leaveGroup and leaveChat.
 */
interface ConversationActions
