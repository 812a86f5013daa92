package common

/** A cache that drops the answer kept under a key. */
interface CacheEvictor : CacheKey {
    fun evict(key: String)
}
