package com.sysabex.bip.ui.main.conversation

import androidx.lifecycle.SavedStateHandle

/** Makes the message-filter view model for a saved-state handle (its other inputs come from the app graph). */
fun interface MessageFilterFactory {
    fun create(savedStateHandle: SavedStateHandle): MessageFilterViewModel
}
