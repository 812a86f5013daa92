/*
 * Enumerates four kinds of pack button action. getEntries returns one list, built once from
 * values().
 */
package com.sysabex.bip.stickers.search.pack.info;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonActionType {
    ADD_PACK,
    REMOVE_PACK,
    DELETE_PACK,
    SEND_STICKER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
