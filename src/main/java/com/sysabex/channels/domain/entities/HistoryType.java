/*
 * Lists the history kinds, each with a fixed integer code read through getValue (POPULAR 0,
 * NEWLY_CREATED 1, NONE -1), and caches the entries list once.
 */
package com.sysabex.channels.domain.entities;

public enum HistoryType {
    POPULAR(0),
    NEWLY_CREATED(1),
    NONE(-1);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int value;

    HistoryType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
