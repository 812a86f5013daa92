package com.sysabex.bip.ui.search.holder.history

/** The call rows' text search: the rows are bound with its searched words (SearchEntityConstraint), which they pass on. */
class TextBasedSearchableHandler {
    /** One searched word of the call rows' search (no row reads into it). */
    class SearchEntityConstraint
}
