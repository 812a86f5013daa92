package com.sysabex.bip.ui.main.conversation

import io.reactivex.functions.Consumer

/** An Rx consumer that hands each value to a function ([id] tells the call sites apart; each only passes it on). */
class ConsumerWrapper<T>(private val block: (T) -> Unit, private val id: Int) : Consumer<T> {
    override fun accept(t: T) {
        block(t)
    }
}
