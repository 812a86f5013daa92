package com.sysabex.data.net

import common.CacheEvictor
import common.CacheKey
import common.EncodedStrings
import common.TesRestApi

import retrofit2.HttpException

// Evicts the cached entry when the call fails with an HTTP error.
internal class TesRestApiAttachEvict2 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Only HTTP errors evict; other failures keep the cached entry.
        if (throwable is HttpException) {
            val cacheKey: CacheKey = api.cacheKey
            val key: String = EncodedStrings.decode(-74997638933617L)
            (cacheKey as CacheEvictor).evict(key)
        }
    }
    /**
     * Must be set before invoke, otherwise UninitializedPropertyAccessException.
     */
    lateinit var api:TesRestApi
}
