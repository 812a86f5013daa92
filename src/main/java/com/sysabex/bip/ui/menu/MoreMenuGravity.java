/*
 * Defines four corner placements, converts each one to combined Android Gravity flags, and tells
 * top placements apart from bottom ones.
 */
package com.sysabex.bip.ui.menu;

import android.view.Gravity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MoreMenuGravity {
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM;

    private static final EnumEntries<MoreMenuGravity> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Combines one vertical and one horizontal Gravity flag with a bitwise OR, so RIGHT_BOTTOM
     * yields BOTTOM | RIGHT. The default branch is reached only by a constant that has no case
     * here.
     */
    public final int toGravity() {
        switch (this) {
            case LEFT_TOP:
                return Gravity.TOP | Gravity.LEFT;
            case LEFT_BOTTOM:
                return Gravity.BOTTOM | Gravity.LEFT;
            case RIGHT_TOP:
                return Gravity.TOP | Gravity.RIGHT;
            case RIGHT_BOTTOM:
                return Gravity.BOTTOM | Gravity.RIGHT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns true for the two TOP constants and false for both BOTTOM ones.
     */
    public final boolean isTop() {
        return this == LEFT_TOP
                || this == RIGHT_TOP;
    }

    public static EnumEntries<MoreMenuGravity> getEntries() {
        return $ENTRIES;
    }
}
