/*
 * Lists the seven conference states. Each carries a string value, which getValue returns.
 */
package com.sysabex.bip.voip.api.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConferenceStatus {
    JOIN("JOIN"),
    START("START"),
    RUNNING("RUNNING"),
    WAITING("WAITING"),
    ACCEPT("ACCEPT"),
    LEAVE("LEAVE"),
    STOP("STOP");

    private static final EnumEntries<ConferenceStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Each string matches its constant's name but is a separate literal, so renaming a constant
     * leaves its value unchanged.
     */
    private final String value;

    ConferenceStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<ConferenceStatus> getEntries() {
        return $ENTRIES;
    }
}
