/*
 * Each call builds a new LruCache holding at most 500 entries.
 */
package com.sysabex.biputil.richlink

import android.util.LruCache

object OGDataFetcherCacheFactory :() -> LruCache<String, Particle> by (@JvmSerializableLambda { LruCache<String, Particle>(500) })
