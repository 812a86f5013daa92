/*
 * Process-wide store of a few values keyed by the Items enum, reached through one lazily created
 * instance. Reads and writes go to a synchronized map, so all threads share one set of values.
 */
package com.sysabex.bip.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BipSharedMemory {

    public enum Items {
        SAAC_USERNAME, SAAC_PASSWORD, SSL_CONTEXT
    }

    private static volatile BipSharedMemory instance = null;
    private Map<Items, Object> sharedValues = Collections.synchronizedMap(new HashMap<Items, Object>());

    protected BipSharedMemory() {
    }

    /**
     * The lock is taken on every call, so at most one instance is ever created.
     */
    public static BipSharedMemory getInstance() {
        synchronized (BipSharedMemory.class) {
            if (null == instance) {
                instance = new BipSharedMemory();
            }
        }
        return instance;
    }

    public synchronized void putString(final Items key, final String value) {
        put(key, value);
    }

    /**
     * Returns null for an absent key; throws ClassCastException if a non-String was stored through
     * put.
     */
    public String getString(final Items key) {
        return (String) get(key);
    }

    public synchronized void put(final Items key, final Object value) {
        sharedValues.put(key, value);
    }

    public Object get(final Items key) {
        return sharedValues.get(key);
    }
}
