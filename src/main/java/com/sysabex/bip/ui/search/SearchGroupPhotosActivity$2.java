/*
 * Forwards every page-action selection from the RecentListView to the activity's static
 * handlePageAction, ignoring the view and id, and returns its result.
 */
package com.sysabex.bip.ui.search;

import common.RecentListView;

final class SearchGroupPhotosActivity$2 implements RecentListView.ActionListener {
    private SearchGroupPhotosActivity activity;

    @Override
    public final boolean onPageActionSelected(RecentListView context, int id) {
        return SearchGroupPhotosActivity.handlePageAction(this.activity);
    }

    SearchGroupPhotosActivity$2(SearchGroupPhotosActivity activity) {
        this.activity = activity;
    }
}
