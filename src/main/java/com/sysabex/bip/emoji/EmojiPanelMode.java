/*
 * Three enum constants; getEntries returns one list of them all, built once, in declaration order.
 */
package com.sysabex.bip.emoji;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EmojiPanelMode {
    DEFAULT,
    REACTION,
    EMOJI_ONLY;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
