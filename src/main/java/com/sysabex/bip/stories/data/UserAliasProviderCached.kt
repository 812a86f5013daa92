/*
 * LRU map from jid to alias whose entries are all discarded once cacheMinutes have passed since
 * the last full eviction. The check runs on every lookup, on the IO dispatcher.
 */
package com.sysabex.bip.stories.data

import android.util.LruCache
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.Logger

class UserAliasProviderCached(maxSize: Int, private val cacheMinutes: Long) : LruCache<String, String>(maxSize) {
    /**
     * Starts at 0, so the first lookup always evicts.
     */
    private val lastEviction = AtomicLong(0)

    suspend fun getAliasByJid(jid: String): String? = withContext(Dispatchers.IO) {
        // The whole cache is dropped once cacheMinutes have passed since the last eviction
        val last = lastEviction.get()
        val now = System.currentTimeMillis()
        if (last + TimeUnit.MINUTES.toMillis(cacheMinutes) < now) {
            // compareAndSet lets only one of several concurrent callers evict. For example, with
            // cacheMinutes 5, a lookup 300001 ms after the last eviction clears the cache.
            if (lastEviction.compareAndSet(last, now)) {
                Logger.log("UserAliasProviderCached", "Evicting alias cache")
                evictAll()
            }
        }
        get(jid)
    }
}
