package com.sysabex.bip.ui.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** What a search or call list reports of the taps on its rows (item positions, the row's item). */
public interface SearchClickListener {

    void onItemClick(int position, Object item);

    void onItemLongClick(int position, Object item);

    void onAvatarClick(int position, Object item);

    void onCallClick(int position, Object item, CallAction action);

    enum CallAction {
        CALL, VOICE_CALL, VIDEO_CALL, JOIN, INFO;

        /**
         * Built once from values(); getEntries returns this same list on every call.
         */
        private static final EnumEntries<CallAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<CallAction> getEntries() {
            return $ENTRIES;
        }
    }
}
