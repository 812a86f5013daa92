/*
 * Creates a new LruCache from String to Int on each call, holding at most 200 entries because
 * every entry counts as size one.
 */
package com.sysabex.bip.ui.chat.adapter.helper

import android.util.LruCache

internal object ReadMoreCacheFactory : () -> LruCache<String, Int> {
    override fun invoke() = LruCache<String, Int>(200)
}
