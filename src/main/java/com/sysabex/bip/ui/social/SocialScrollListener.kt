/*
 * Drives paging of the social search: on load-more it marks a search active, advances the page and
 * re-emits the current query.
 */
package com.sysabex.bip.ui.social

import androidx.recyclerview.widget.LinearLayoutManager
import o.EndlessScrollListener

class SocialScrollListener(manager: LinearLayoutManager, private val fragment: SocialFragment) :
    EndlessScrollListener(manager) {
    override fun onLoadMore() {
        // Set before emitting, so isLoading reports true until SuccessConsumer clears the flag.
        fragment.isSearchActive = true
        fragment.page = fragment.page + 1
        fragment.querySubject.onNext(fragment.query)
    }

    override fun hasMorePages(): Boolean {
        return SocialFragment.hasMoreResults
    }

    override fun isLoading(): Boolean {
        return fragment.isSearchActive
    }

}
