package com.sysabex.data.net

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** Hands each upstream error to [mapper] (GameErrorMapDefault flat-maps its errors through it); [id] names the mapping. */
class ResponseMapper(
    private val mapper: (Throwable) -> ObservableSource<out Any>,
    val id: Int,
) : Function<Throwable, ObservableSource<out Any>> {
    override fun apply(t: Throwable): ObservableSource<out Any> = mapper(t)
}
