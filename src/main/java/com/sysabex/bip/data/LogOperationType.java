/*
 * Names three log operations, each paired with a lowercase string value that getValue returns.
 */
package com.sysabex.bip.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogOperationType {
    ADD("add"),
    DELETE("delete"),
    UPDATE("update");

    private final String value;
    /**
     * Built once from values(), in the declaration order ADD, DELETE, UPDATE.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    LogOperationType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
