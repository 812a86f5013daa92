package com.sysabex.bip.discover.usecases

import io.reactivex.functions.Function

/** Maps a use case's answer for its caller; cases 23 (invites) and 24 (member count) pass the value on. */
class UseCaseMapper(private val id: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = value
}
