/*
 * Creates a new LRU cache from string keys to long values that holds at most 300 entries.
 */
package com.sysabex.tunnel.store.impl

import android.util.LruCache

private object TunnelPacketTimeStoreImplCache : (() -> LruCache<String, Long>) {

    override fun invoke(): LruCache<String, Long> {
        return LruCache<String, Long>(300)
    }

}
