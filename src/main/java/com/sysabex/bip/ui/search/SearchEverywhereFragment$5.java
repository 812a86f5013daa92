/*
 * Loader callbacks for the contacts search, built with the value 23. The unfiltered and filtered
 * queries both come from the same fragment helper, which receives null or the filter list.
 */
package com.sysabex.bip.ui.search;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import common.ContactsLoaderCallbacks;
import common.LoaderHost;
import common.QueryResult;

final class SearchEverywhereFragment$5 extends ContactsLoaderCallbacks {
   private SearchEverywhereFragment fragment;

   SearchEverywhereFragment$5(SearchEverywhereFragment fragment, LoaderHost host, FragmentActivity activity) {
      super(host, activity, 23);
      this.fragment = fragment;
   }

   @Override
   public final QueryResult createQuery() {
      return SearchEverywhereFragment.access$2700(this.fragment, null);
   }

   @Override
   public final QueryResult createFilteredQuery(List<String> list) {
      // The fragment may return null here; only a non-null result has its empty view hidden before
      // the filtered query is built.
      if (SearchEverywhereFragment.access$2400(this.fragment) != null) {
         SearchEverywhereFragment.access$2400(this.fragment).setVisibleEmptyView(false);
      }

      return SearchEverywhereFragment.access$2700(this.fragment, list);
   }
}
