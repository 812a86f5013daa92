/*
 * Enumerates four location request priorities, HIGH through PASSIVE, exposing a cached EnumEntries
 * list built once from values().
 */
package com.sysabex.bip.location.domain;

public enum LocationRequestOptions$Priority {
    HIGH,
    BALANCED,
    LOW,
    PASSIVE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<LocationRequestOptions$Priority> getEntries() {
        return $ENTRIES;
    }
}
