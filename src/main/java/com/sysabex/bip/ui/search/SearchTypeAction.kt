/*
 * Search modes, each carrying two flags: hasContacts, which gates the contact recount in
 * SearchRecyclerViewListAdapter.onCurrentListChanged, and hasCallMode.
 */
package com.sysabex.bip.ui.search

enum class SearchTypeAction(hasContacts: Boolean, hasCallMode: Boolean) {
    RECENT(true, false),

    DISCOVER(false, false),

    CALLS(false, true),
    CALL_CONTACTS(true, true),
    CALLS_AND_CONTACTS(true, true),
    MISSED_CALLS(false, false),

    CONTACTS(true, false),

    ARCHIVE(false, false),

    DIALPAD(true, false),

    INNER_DIALPAD(true, false),

    WEB_MESSAGES(false, false);

    val hasContacts: Boolean = hasContacts
    val hasCallMode: Boolean = hasCallMode

}
