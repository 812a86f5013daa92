/*
 * Three gallery content kinds, each tied to a fixed integer code from 1 to 3 that getValue
 * returns. getEntries lists them in declaration order. Nothing in this enum maps a code back to
 * its constant.
 */
package com.sysabex.bip.ui.chat.gallery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentType {
    TYPE_PHOTO(1),
    TYPE_PHOTO_AND_GIF(2),
    TYPE_VIDEO(3);

    private static final EnumEntries<ContentType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ActionSheetParticipantCompanion Companion = new ActionSheetParticipantCompanion();
    private final int value;

    private ContentType(int i) {
        this.value = i;
    }

    public static EnumEntries<ContentType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
