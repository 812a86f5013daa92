package com.sysabex.bip.ui.chat.reaction

import io.reactivex.functions.Consumer

/**
 * Int-selector Rx consumer: every case hands the value on to its action (case 15: a media duration). Case 8: a
 * transfer's end from the download store, (packet id, result code), hands on its result code.
 */
class ActionConsumer<T>(private val action: (T) -> Unit, private val id: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) = action((if (id == 8 && value is Pair<*, *>) value.second else value) as T)
}
