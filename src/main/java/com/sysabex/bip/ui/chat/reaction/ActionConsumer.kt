package com.sysabex.bip.ui.chat.reaction

import io.reactivex.functions.Consumer

/** Int-selector Rx consumer: every case hands the value on to its action (case 15: a media duration). */
class ActionConsumer<T>(private val action: (T) -> Unit, private val id: Int) : Consumer<T> {
    override fun accept(value: T) = action(value)
}
