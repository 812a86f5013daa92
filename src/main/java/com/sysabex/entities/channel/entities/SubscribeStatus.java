/*
 * Three subscription states, also exposed as a cached list through getEntries.
 */
package com.sysabex.entities.channel.entities;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscribeStatus {
    NON_SUBSCRIBER,
    SUBSCRIBER,
    OWNER;

    public static EnumEntries<SubscribeStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * Initialized after the constants, because enum constants are created first during static
     * initialization, so values() is already complete here.
     */
    private static final EnumEntries<SubscribeStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
