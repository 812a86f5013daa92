/*
 * Enumerates five filters for choosing sticker packs. $ENTRIES is built once from values(), and
 * getEntries returns that same list on every call.
 */
package com.sysabex.bip.stickers.search.pack;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StickerPacksSelectionPolicy {
    ALL,
    POPULAR_ONLY,
    POPULAR_AND_PUBLISHED,
    PUBLISHED_ONLY,
    DOWNLOADED_ONLY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
