/*
 * Lazily created shared LRU cache from string keys to hyperlink lists, capped at 500 entries.
 */
package com.sysabex.bip.ui.hyperlink

import android.util.LruCache

internal val HyperlinkCache: LruCache<String, List<Hyperlink>> by lazy { LruCache(500) }
