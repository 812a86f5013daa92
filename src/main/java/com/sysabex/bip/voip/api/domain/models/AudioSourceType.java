/*
 * Names the three audio routes a call can use, each with an int code: BLUETOOTH 0, SPEAKER 1,
 * EARPIECE 2. DEFAULT is EARPIECE.
 */
package com.sysabex.bip.voip.api.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioSourceType {
    BLUETOOTH(0),
    SPEAKER(1),
    EARPIECE(2);

    private static final EnumEntries<AudioSourceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ActionSheetParticipantCompanion Companion = new ActionSheetParticipantCompanion();
    public static final AudioSourceType DEFAULT = AudioSourceType.EARPIECE;
    /**
     * Kept apart from ordinal(), so getValue returns the same code even if the constants are
     * reordered.
     */
    private final int value;

    AudioSourceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumEntries<AudioSourceType> getEntries() {
        return $ENTRIES;
    }
}
