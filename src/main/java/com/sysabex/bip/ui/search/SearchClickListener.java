package com.sysabex.bip.ui.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** What a search or call list reports of the taps on its rows (item positions, the row's item). */
public interface SearchClickListener {

    default void onItemClick(int position, Object item) {
    }

    default void onItemLongClick(int position, Object item) {
    }

    default void onAvatarClick(int position, Object item) {
    }

    default void onCallClick(int position, Object item, CallAction action) {
    }

    // The same taps under the other names a list's host may take them by (a long press answers whether it was taken).

    default void onItemClicked(int position, Object item) {
        onItemClick(position, item);
    }

    default boolean onItemLongClicked(int position, Object item) {
        onItemLongClick(position, item);
        return false;
    }

    /** A row was swiped away. */
    default void onItemDismissed(int position, Object item) {
    }

    default void onItemActionSelected(int position, Object item, CallAction action) {
        onCallClick(position, item, action);
    }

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
