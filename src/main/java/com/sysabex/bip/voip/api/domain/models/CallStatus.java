/*
 * Lists call outcomes, each paired with a string value; BaseCallHistorySearchViewHolder compares a
 * call's state with SUCCESS.getValue(), "Success", to choose its icon.
 */
package com.sysabex.bip.voip.api.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallStatus {
    SUCCESS("Success"),
    MISSED("Missed"),
    ABORTED("Aborted"),
    PENDING("Pending"),
    DECLINED("Declined");

    private static final EnumEntries<CallStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    CallStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<CallStatus> getEntries() {
        return $ENTRIES;
    }
}
