/*
 * Two share kinds, MESSAGE and SHARE_VIA. getEntries returns a Kotlin EnumEntries list that is
 * built once from values().
 */
package com.sysabex.bip.ui.settings.recommend;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecommendShareType {
    MESSAGE,
    SHARE_VIA;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
