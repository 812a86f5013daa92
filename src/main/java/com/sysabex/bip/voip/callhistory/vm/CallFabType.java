/*
 * Names two button kinds, NEW_CALL and DIALPAD. values() is wrapped once at class load into an
 * EnumEntries list, which getEntries returns.
 */
package com.sysabex.bip.voip.callhistory.vm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallFabType {
    NEW_CALL,
    DIALPAD;

    private static final EnumEntries<CallFabType> $ENTRIES;

    public static EnumEntries<CallFabType> getEntries() {
        return $ENTRIES;
    }

    static {
        EnumEntries<CallFabType> entries;
        entries = EnumEntriesKt.enumEntries(values());
        $ENTRIES = entries;
    }
}
