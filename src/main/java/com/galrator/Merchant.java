/*
 * Three merchant constants; getEntries returns a single EnumEntries list built once from values(),
 * keeping declaration order.
 */
package com.galrator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Merchant {
    BIP,
    GNC,
    TU;

    private static final EnumEntries<Merchant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Merchant> getEntries() {
        return $ENTRIES;
    }
}
