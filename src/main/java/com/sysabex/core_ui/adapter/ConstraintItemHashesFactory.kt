/*
 * Each invoke returns a new LRU cache holding at most 30 entries.
 */
package com.sysabex.core_ui.adapter

import android.util.LruCache

internal object ConstraintItemHashesFactory : () -> LruCache<Any,String> {

    override fun invoke(): LruCache<Any,String> {
        return LruCache(30)
    }
}
