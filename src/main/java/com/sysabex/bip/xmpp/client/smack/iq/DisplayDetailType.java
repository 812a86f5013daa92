/*
 * An enum whose single constant carries the string "audioRecord" through getValue. getEntries
 * exposes the constants as a Kotlin EnumEntries list built once from values().
 */
package com.sysabex.bip.xmpp.client.smack.iq;

public enum DisplayDetailType {
    AUDIO_RECORD("audioRecord");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final DisplayDetailTypeCompanion Companion = new DisplayDetailTypeCompanion();
    private final String value;

    private DisplayDetailType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
