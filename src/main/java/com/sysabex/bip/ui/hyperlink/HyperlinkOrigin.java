/*
 * Lists the places a hyperlink can be opened from; getEntries exposes the constants, in
 * declaration order, as Kotlin EnumEntries.
 */
package com.sysabex.bip.ui.hyperlink;

public enum HyperlinkOrigin {
    CHAT_LIST,
    SMS_LIST,
    SHARED_MEDIA,
    ACTION_SHEET,
    LOCATION,
    DEEP_LINK;
    
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
