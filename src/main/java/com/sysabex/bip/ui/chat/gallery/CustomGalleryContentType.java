/*
 * Gallery item kinds, each paired with an integer code. fromValue turns a code back into its
 * constant; CustomGalleryItem relies on it when rebuilding itself from a parcel. The codes are 0
 * and 2 to 6, so 1 belongs to no constant.
 */
package com.sysabex.bip.ui.chat.gallery;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CustomGalleryContentType {
    TYPE_UNKNOWN(0),
    TYPE_PHOTO(2),
    TYPE_VIDEO(3),
    TYPE_AUDIO(4),
    TYPE_GIF(5),
    TYPE_TEXT(6);

    private static final EnumEntries<CustomGalleryContentType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ActionSheetParticipantCompanion Companion = new ActionSheetParticipantCompanion();
    private final int value;

    private CustomGalleryContentType(int i) {
        this.value = i;
    }

    public static EnumEntries<CustomGalleryContentType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Scans the entries in declaration order and returns the first one whose code matches. For
     * example, 3 gives TYPE_VIDEO and 0 gives TYPE_UNKNOWN. A code with no constant, such as 1 or
     * 7, throws IllegalArgumentException with the code in its message, so a bad parcel fails here
     * instead of producing a null type.
     */
    public static final CustomGalleryContentType fromValue(int i) {
        Companion.getClass();
        CustomGalleryContentType customGalleryContentType = null;
        Iterator<CustomGalleryContentType> iterator = getEntries().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CustomGalleryContentType next = iterator.next();
            if (next.getValue() == i) {
                customGalleryContentType = next;
                break;
            }
        }
        CustomGalleryContentType customGalleryContentType2 = customGalleryContentType;
        if (customGalleryContentType2 != null) {
            return customGalleryContentType2;
        }
        throw new IllegalArgumentException(android.support.v4.media.StringTemplates.concatNumber("incorrect type value = ", i));
    }

    public final int getValue() {
        return this.value;
    }
}
