/*
 * Lists four request priorities from HIGH to PASSIVE, with a cached EnumEntries view built once
 * from values().
 */
package com.sysabex.bip.location.data.repository;

public enum LocationRepository$RequestOptions$Priority {
    HIGH,
    BALANCED,
    LOW,
    PASSIVE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<LocationRepository$RequestOptions$Priority> getEntries() {
        return $ENTRIES;
    }
}
