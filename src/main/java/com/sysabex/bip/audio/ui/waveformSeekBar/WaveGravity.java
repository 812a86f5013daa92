/*
 * Three gravity values, TOP, CENTER and BOTTOM; getEntries returns one EnumEntries list built once
 * from values(), in declaration order.
 */
package com.sysabex.bip.audio.ui.waveformSeekBar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WaveGravity {
    TOP,
    CENTER,
    BOTTOM;

    private static final EnumEntries<WaveGravity> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WaveGravity> getEntries() {
        return $ENTRIES;
    }
}
