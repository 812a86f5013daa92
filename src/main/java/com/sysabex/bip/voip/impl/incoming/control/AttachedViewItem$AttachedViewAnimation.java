package com.sysabex.bip.voip.impl.incoming.control;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttachedViewItem$AttachedViewAnimation {
    NO_ANIMATION, HALF_FADE, FADE, HIDE_TO_TOP;

    /**
     * Built once from values(), so getEntries hands back the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
