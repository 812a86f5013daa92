/*
 * Three playback rates, 1.0, 1.5 and 2.0, each stored as a float, with NORMAL as DEFAULT_SPEED;
 * nextSpeed maps a raw rate back to its constant before handing that constant to the Companion.
 */
package com.sysabex.bip.audio.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioSpeed {
    NORMAL(1.0f),
    MEDIUM(1.5f),
    FAST(2.0f);

    private static final EnumEntries<AudioSpeed> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final AudioSpeedCompanion Companion = new AudioSpeedCompanion();
    public static final AudioSpeed DEFAULT_SPEED = NORMAL;
    private final float value;

    AudioSpeed(float value) {
        this.value = value;
    }

    /** The speed after the one of rate [speed] (the first one when no speed has that rate). */
    public static AudioSpeed nextSpeed(float speed) {
        for (AudioSpeed value : values()) {
            // Matching uses exact float equality, so nextSpeed(1.5f) finds MEDIUM, while 1.49f
            // matches nothing and falls through to NORMAL.
            if (value.value == speed) return Companion.nextSpeed(value);
        }
        return NORMAL;
    }

    public final float getValue() {
        return this.value;
    }

    public static EnumEntries<AudioSpeed> getEntries() {
        return $ENTRIES;
    }
}
