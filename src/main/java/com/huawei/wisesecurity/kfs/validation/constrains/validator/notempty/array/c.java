package com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/** The app's collection helpers (Kotlin's toList/toMutableList) under an obfuscated library name. */
public final class c {
    private c() {
    }

    /** The map's values as a list (Map.values.toList()). */
    public static <V> ArrayList<V> k0(Map<?, V> map) {
        return new ArrayList<>(map.values());
    }

    /** A mutable copy of the collection (toMutableList()). */
    public static <T> ArrayList<T> l0(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
