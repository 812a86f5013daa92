/*
 * Three SDK run modes; getEntries returns a single EnumEntries list built once from values(),
 * keeping declaration order.
 */
package com.galrator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SdkRunMode {
    DEV,
    PROD,
    PROD68;

    private static final EnumEntries<SdkRunMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SdkRunMode> getEntries() {
        return $ENTRIES;
    }
}
