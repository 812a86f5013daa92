/*
 * Names the two kinds of one-to-one call and the lowercase string that each one carries.
 */
package com.sysabex.bip.voip.api.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum P2PCallType {
    VOICE("voice"),
    VIDEO("video");

    private static final EnumEntries<P2PCallType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final P2PCallTypeCompanion Companion = new P2PCallTypeCompanion();
    /**
     * Lowercase, so it differs from name(): VIDEO gives "video", not "VIDEO".
     */
    private final String value;

    P2PCallType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<P2PCallType> getEntries() {
        return $ENTRIES;
    }
}
