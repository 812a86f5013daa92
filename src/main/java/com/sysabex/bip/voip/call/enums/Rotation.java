package com.sysabex.bip.voip.call.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.ranges.j;

public enum Rotation {
    /**
     * Angles: LEFT_LANDSCAPE is 270 and RIGHT_LANDSCAPE is 90.
     */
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

    /**
     * The bounds leave gaps, for example 35 to 55 and 115 to 135. LEFT_LANDSCAPE_RANGE surrounds
     * 90, the angle that RIGHT_LANDSCAPE stores.
     */
    public static final j DEFAULT_RIGHT_RANGE = new j(0, 35, 1);
    public static final j DEFAULT_LEFT_RANGE = new j(325, 360, 1);
    public static final j UPSIDE_DOWN_RANGE = new j(135, 215, 1);
    public static final j RIGHT_LANDSCAPE_RANGE = new j(235, 305, 1);
    public static final j LEFT_LANDSCAPE_RANGE = new j(55, 115, 1);

    public static EnumEntries<Rotation> getEntries() {
        return $ENTRIES;
    }

}
