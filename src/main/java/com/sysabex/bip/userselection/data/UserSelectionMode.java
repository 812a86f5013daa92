/*
 * Lists the three user selection modes, and each one fixes whether a discard dialog is shown: true
 * for ALLOWED and DENIED, false for ADD_PARTICIPANT.
 */
package com.sysabex.bip.userselection.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserSelectionMode {
    ALLOWED(true),
    DENIED(true),
    ADD_PARTICIPANT(false);

    /**
     * Built once from values(), so getEntries hands out the constants in declaration order and
     * makes no new array on each call.
     */
    private static final EnumEntries<UserSelectionMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean showDiscardDialog;

    UserSelectionMode(boolean showDiscardDialog){
        this.showDiscardDialog = showDiscardDialog;
    }

    public final boolean getShowDiscardDialog() {
        return showDiscardDialog;
    }

    public static EnumEntries<UserSelectionMode> getEntries() {
        return $ENTRIES;
    }
}
