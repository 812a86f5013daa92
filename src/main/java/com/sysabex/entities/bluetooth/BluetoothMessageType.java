/*
 * Enum of message kinds, each bound to a one-letter code. Gson reads and writes that code through
 * SerializedName, and toString returns the same code, while equalsName compares against the
 * constant's Java name instead.
 */
package com.sysabex.entities.bluetooth;

import com.google.gson.annotations.SerializedName;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BluetoothMessageType {
    @SerializedName("m")
    TEXT("m"),
    @SerializedName("a")
    AUDIO("a"),
    @SerializedName("j")
    JOIN("j"),
    @SerializedName("l")
    LEFT("l"),
    @SerializedName("u")
    UNKNOWN("u"),
    @SerializedName("i")
    INFO("i");

    /**
     * Built once from values() and returned by getEntries, so callers share one cached list.
     */
    private static final EnumEntries<BluetoothMessageType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    BluetoothMessageType(String type) {
        this.type = type;
    }

    /**
     * Compares against the constant's name, not the letter code: TEXT.equalsName("TEXT") is true
     * but TEXT.equalsName("m") is false, and a null argument fails the not-null check.
     */
    public final boolean equalsName(String name) {
        NullChecks.checkNotNullParameter(name, "name");
        return NullChecks.areEqual(name(), name);
    }

    /**
     * Returns the wire code, for example "a" for AUDIO, so string concatenation yields the letter
     * and not the constant's name.
     */
    public String toString() {
        return this.type;
    }

    public static EnumEntries<BluetoothMessageType> getEntries() {
        return $ENTRIES;
    }
}
