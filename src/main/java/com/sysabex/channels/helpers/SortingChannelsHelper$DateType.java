package com.sysabex.channels.helpers;

public enum SortingChannelsHelper$DateType {
    SUBSCRIBED,
    CREATED;

    /**
     * Built once from values(), so entries follow declaration order: SUBSCRIBED, then CREATED.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
