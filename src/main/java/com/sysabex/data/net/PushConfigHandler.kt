/*
 * After a push config response arrives, serializes the stored request bean with the cache's Gson
 * and writes it to the CACHE_PUSH_CONFIG_REQUEST file.
 */
package com.sysabex.data.net

import com.sysabex.bip.imos.request.PushConfigRequestBean
import com.sysabex.entities.Imos.response.PushConfigResponseBean
import io.reactivex.Completable

class PushConfigHandler(
    private val api: ImosRestApi,
    private val pushConfigRequestBean: PushConfigRequestBean,
) : (PushConfigResponseBean) -> Unit {
    override fun invoke(t: PushConfigResponseBean) {
        val cache = api.cache
        val file = cache.getFile("CACHE_PUSH_CONFIG_REQUEST")
        // The JSON is built on the calling thread; only the file write runs on cache.scheduler,
        // and the response t is unused.
        val json = cache.serializer.gson.toJson(pushConfigRequestBean, PushConfigRequestBean::class.java)
        // Stores the request JSON in its cache file on the cache scheduler
        Completable.fromAction { file.writeText(json) }.subscribeOn(cache.scheduler).subscribe()
    }
}
