package com.sysabex.bip.ui.customviews

import io.reactivex.functions.Consumer

/** A subscriber's step written as a lambda; [kind] names the call site (the emergency screen's device count is 8). */
class RxConsumer<T>(private val block: (T) -> Unit, private val kind: Int) : Consumer<T> {
    override fun accept(value: T) = block(value)
}
