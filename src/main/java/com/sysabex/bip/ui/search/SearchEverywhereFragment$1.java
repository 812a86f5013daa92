/*
 * Adapter for the search results list whose selection-mode check reads a mode value from the
 * owning fragment and reports selection mode only when that value equals 2.
 */
package com.sysabex.bip.ui.search;

import android.content.Context;

import common.SearchAdapterCallback;

final class SearchEverywhereFragment$1 extends SearchEverywhereRecyclerViewAdapter {
    private SearchEverywhereFragment fragment;

    SearchEverywhereFragment$1(SearchEverywhereFragment fragment, Context context, SearchAdapterCallback callback) {
        super(context, callback);
        this.fragment = fragment;
    }

    @Override
    public final boolean isSelectionMode() {
        return SearchEverywhereFragment.access$2600(this.fragment) == 2;
    }
}
