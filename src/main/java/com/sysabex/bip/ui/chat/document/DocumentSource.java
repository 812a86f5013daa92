/*
 * Lists the two places a picked document can come from, with a cached entries list.
 */
package com.sysabex.bip.ui.chat.document;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentSource {
    FILES,
    GALLERY;

    private static final EnumEntries<DocumentSource> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DocumentSource> getEntries() {
        return entries;
    }
}
