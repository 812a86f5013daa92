package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.data.util.DisplayStateEvent
import java.util.concurrent.CopyOnWriteArrayList

/** The delivery states of one chat's rows ([chatId]; null takes every chat's events): the last display event and the rows to tell. */
class MessageStateManager(val chatId: String?) {
    /** A row that shows a message's state. */
    fun interface StateListener {
        fun onStateChanged(pid: String)
    }

    @Volatile
    var lastDisplayEvent: DisplayStateEvent? = null

    val listeners = CopyOnWriteArrayList<StateListener>()
}
