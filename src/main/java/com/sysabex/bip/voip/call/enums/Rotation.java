/*
 * Names four screen rotations with their angles in degrees, and publishes inclusive integer degree
 * ranges. For example, 330 lies in DEFAULT_LEFT_RANGE and 100 lies in LEFT_LANDSCAPE_RANGE.
 */
package com.sysabex.bip.voip.call.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.IntRange;

public enum Rotation {
    DEFAULT(0.0F), LEFT_LANDSCAPE(270.0F), UPSIDE_DOWN(180.0F),
    RIGHT_LANDSCAPE(90.0F);

    private static final EnumEntries<Rotation> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final float orientation;

    Rotation(float orientation) {
        this.orientation = orientation;
    }

    public final float getOrientation() {
        return orientation;
    }

    public static final Companion Companion = new Companion();

    /** The enum's companion object (nothing calls a member of it). */
    public static final class Companion {
    }

    /**
     * The default position is split into two ranges, 0..35 and 325..360, because it wraps around
     * 0; angles in the gaps between ranges, such as 40 or 120, match no range.
     */
    public static final IntRange DEFAULT_RIGHT_RANGE = new IntRange(0, 35);
    public static final IntRange DEFAULT_LEFT_RANGE = new IntRange(325, 360);
    public static final IntRange UPSIDE_DOWN_RANGE = new IntRange(135, 215);
    public static final IntRange RIGHT_LANDSCAPE_RANGE = new IntRange(235, 305);
    public static final IntRange LEFT_LANDSCAPE_RANGE = new IntRange(55, 115);

    public static EnumEntries<Rotation> getEntries() {
        return $ENTRIES;
    }

}
