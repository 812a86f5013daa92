package com.facebook.common.memory;

/**
 * The audio pages' shared memory cache (AudioFragment.memoryCache): recently used values by
 * key, the oldest dropped past its size.
 */
public final class AudioMemoryCache extends android.util.LruCache<String, Object> {
    public AudioMemoryCache() {
        super(16);
    }
}
