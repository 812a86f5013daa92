/*
 * Nine restore-worker states, CHECKING through NOT_READY; getEntries returns one EnumEntries list,
 * built once from values() when the class loads, in declaration order.
 */
package com.sysabex.backup.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RestoreWorkerState {
    CHECKING,
    CHECK_FAILED,
    FILE_NOT_FOUND,
    IDLE,
    DOWNLOADING,
    READY_TO_RESTORE,
    RESTORE_E2E,
    FAILED,
    NOT_READY;

    private static final EnumEntries<RestoreWorkerState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RestoreWorkerState> getEntries() {
        return $ENTRIES;
    }
}
