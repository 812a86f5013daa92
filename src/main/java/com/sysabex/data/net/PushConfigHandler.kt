package com.sysabex.data.net

import android.support.v4.media.j
import com.polidea.rxandroidble2.internal.i
import com.sysabex.entities.Imos.request.PushConfigRequestBean
import com.sysabex.entities.Imos.response.PushConfigResponseBean
import io.reactivex.internal.operators.completable.CompletableFromAction

class PushConfigHandler(
    private val api: ImosRestApi,
    private val pushConfigRequestBean: PushConfigRequestBean,
) : (PushConfigResponseBean) -> Unit {
    /**
     * Persists the request that was sent under CACHE_PUSH_CONFIG_REQUEST, not the response t.
     * invoke returns without waiting for the write to finish.
     */
    override fun invoke(t: PushConfigResponseBean) {
        val cache = api.cache
        val file = cache.getFile("CACHE_PUSH_CONFIG_REQUEST")
        val json = cache.serializer.gson.toJson(pushConfigRequestBean, PushConfigRequestBean::class.java)
        // Stores the request JSON in its cache file on the cache scheduler
        CompletableFromAction(i(j(file, json), 28)).t(cache.scheduler).subscribe()
    }
}
