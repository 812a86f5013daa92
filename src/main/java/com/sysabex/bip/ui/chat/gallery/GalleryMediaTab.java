/*
 * The three gallery tab filters: photos only, videos only, or everything. getEntries lists them in
 * declaration order.
 */
package com.sysabex.bip.ui.chat.gallery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GalleryMediaTab {
    ONLY_PHOTO,
    ONLY_VIDEO,
    ALL;

    private static final EnumEntries<GalleryMediaTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GalleryMediaTab> getEntries() {
        return $ENTRIES;
    }
}
