/*
 * Two states, STARTED and STOPPED, that DirectionalElasticFrameLayout publishes; getEntries
 * returns them from a list built once.
 */
package com.sysabex.bip.ui.customviews;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScrollingState {
    STARTED, STOPPED;

    public static EnumEntries<ScrollingState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<ScrollingState> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
