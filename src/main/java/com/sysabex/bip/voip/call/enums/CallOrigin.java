/*
 * Lists where a call was started from, with an entries list built once from values() and returned
 * as the same instance on every getEntries call.
 */
package com.sysabex.bip.voip.call.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallOrigin {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts the ordinal of every
     * constant after it.
     */
    NONE, DIALPAD, CALL_HISTORY, CONTACT, CHAT, CONTACT_INFO, CONTACT_AVATAR, CHOOSER_DIALOG, GROUP_INFO, ADD_CONTACT,
    LOCATION_POI, CHAT_LIST, MISSED_GSM_CALL_PN, FAVORITE_CONTACT, CONFERENCE_INFO,
    /** The calls page's contacts and favourites (CallContactsFragment). */
    CONTACTS, FAVORITES,
    /** The older search page (SearchEverywhereFragment). */
    SEARCH;

    private static final EnumEntries<CallOrigin> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CallOrigin> getEntries() {
        return $ENTRIES;
    }
}
