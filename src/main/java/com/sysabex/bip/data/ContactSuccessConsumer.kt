package com.sysabex.bip.data

import io.reactivex.functions.Consumer

/**
 * The success end of an avatar load ([id] tells the call sites apart): the loader has already put the picture in
 * its view, so nothing is left to do with the value.
 */
class ContactSuccessConsumer(private val id: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
    }
}
