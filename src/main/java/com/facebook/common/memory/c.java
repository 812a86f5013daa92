package com.facebook.common.memory;

/**
 * The audio pages' shared memory cache (AudioFragment.memoryCache), under its obfuscated name: recently used values by
 * key, the oldest dropped past its size.
 */
public final class c extends android.util.LruCache<String, Object> {
    public c() {
        super(16);
    }
}
