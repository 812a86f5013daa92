/*
 * Names three action modes, DELETE, DELETE_ALL and FAVORITE. The static block wraps values() once
 * into an EnumEntries list, which getEntries returns.
 */
package com.sysabex.bip.voip.callhistory.vm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionModeType {
    DELETE,
    DELETE_ALL,
    FAVORITE;

    private static final EnumEntries<ActionModeType> $ENTRIES;

    public static EnumEntries<ActionModeType> getEntries() {
        return $ENTRIES;
    }

    static {
        EnumEntries<ActionModeType> entries;
        entries = EnumEntriesKt.enumEntries(values());
        $ENTRIES = entries;
    }
}
