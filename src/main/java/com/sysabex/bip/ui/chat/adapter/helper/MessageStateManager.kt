package com.sysabex.bip.ui.chat.adapter.helper

import com.sysabex.data.util.DeliveryState
import com.sysabex.data.util.DisplayStateEvent
import core.DeliveryStateUpdater
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentHashMap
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

    /** The rows' last delivery states, by packet id. */
    val deliveryStates = ConcurrentHashMap<String, DeliveryState>()

    /** The same states under the name the SMS rows read them by (a state newer than the row's stored status). */
    val pendingStates: Map<String, DeliveryState> get() = deliveryStates

    /** The background work started for the rows, cancelled with the manager. */
    val compositeDisposable = CompositeDisposable()

    init {
        listenDeliveryStates()
    }

    /** Each delivery state written from now on goes to the rows ([DeliveryStateListener]). */
    private fun listenDeliveryStates() {
        compositeDisposable.add(DeliveryStateUpdater.updates.subscribe(DeliveryStateListener(this)))
    }
}
