/*
 * Callback that removes one fixed cache entry through the API's cache key whenever it is invoked.
 */
package com.sysabex.data.net

import common.CacheEvictor
import common.CacheKey
import common.EncodedStrings
import common.TesRestApi

// Evicts the cached entry once the call emits.
internal class TesRestApiAttachEvict1 : Function1<Any?, Unit> {
    /**
     * The emitted value is ignored, so every emission evicts the same key again.
     */
    override fun invoke(p: Any?) {
        val cacheKey: CacheKey = api.cacheKey
        val key: String = EncodedStrings.decode(-74924624489585L)
        (cacheKey as CacheEvictor).evict(key)
    }

    /**
     * Must be set before the first emission.
     */
    lateinit var api:TesRestApi
}
