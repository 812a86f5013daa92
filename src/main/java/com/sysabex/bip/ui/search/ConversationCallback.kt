package com.sysabex.bip.ui.search

/** Told when a conversation action of a search row is done (the search rows need no answer: nothing more is done). */
open class ConversationCallback {
    open fun onSuccess() {
    }
}
