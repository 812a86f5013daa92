/*
 * Declares four lock modes, X, Y, NONE and BLOCKED. getEntries gives them in that order from a
 * list built once when the enum is loaded.
 */
package com.sysabex.bip.ui.chat.messagesender;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LockMode {
    X,
    Y,
    NONE,
    BLOCKED;

    private static final EnumEntries<LockMode> $ENTRIES;

    static {
        LockMode[] values = values();
        $ENTRIES = EnumEntriesKt.enumEntries(values);
    }

    public static EnumEntries<LockMode> getEntries() {
        return $ENTRIES;
    }
}
