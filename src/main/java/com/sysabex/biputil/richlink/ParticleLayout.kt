package com.sysabex.biputil.richlink

import android.util.LruCache

/** Holder of the link-preview cache: the previews fetched per url, made on first use. */
class ParticleLayout {
    val cacheLazy: Lazy<LruCache<String, Particle>> = lazy(OGDataFetcherCacheFactory)
}
