/*
 * Ranks call quality profiles by an integer value from 3 down to 0, from video enabled at the top
 * to call termination at 0.
 */
package com.sysabex.bip.voip.call.quality;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QualityProfile {
    /**
     * Declared in descending order, so value equals 3 minus ordinal; for example,
     * VIDEO_DISABLED_CODEC_P2 has ordinal 2 and value 1.
     */
    VIDEO_ENABLED_CODEC_P1(3), VIDEO_DISABLED_CODEC_P1(2), VIDEO_DISABLED_CODEC_P2(1), VIDEO_DISABLED_CALL_TO_BE_TERMINATED(
            0);

    private static final EnumEntries<QualityProfile> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int value;

    QualityProfile(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final Companion Companion = new Companion();

    /** The enum's companion object (nothing calls a member of it). */
    public static final class Companion {
    }

    public static EnumEntries<QualityProfile> getEntries() {
        return $ENTRIES;
    }
}
