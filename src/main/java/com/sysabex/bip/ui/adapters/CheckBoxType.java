/*
 * Defines two checkbox styles and exposes them through a Kotlin EnumEntries list built once from
 * values().
 */
package com.sysabex.bip.ui.adapters;

public enum CheckBoxType {
    BLUE_TICK, RED_REMOVE_TICK;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());


    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
