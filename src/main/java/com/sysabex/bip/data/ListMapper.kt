package com.sysabex.bip.data

import io.reactivex.functions.Function

/** Case 2: the invite answer for the picked contacts; nothing shows a change to it, so it passes it on. */
class ListMapper(private val items: List<*>, private val id: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = value
}
