/*
 * Shows a completed search. It hides the loading view, reveals the results view, and gives the
 * adapter both the channel list and the query terms to highlight. It then reports whether anything
 * was found.
 */
package com.sysabex.bip.ui.search

import com.sysabex.entities.channel.response.ChannelSearchResponseModel
import o.SearchQueryUtils
import zen.ViewUtils

internal class SearchResultsRenderer(private val footer: SearchChannelsFooter) :
        Function1<Pair<String, List<ChannelSearchResponseModel>>, Unit> {
    override fun invoke(p1: Pair<String, List<ChannelSearchResponseModel>>) {
        val query = p1.first
        val channels = p1.second
        ViewUtils.setVisible(false, footer.loadingView)
        ViewUtils.setVisible(true, footer.resultsView)
        val queryTerms = SearchQueryUtils.getQueryTerms(footer.context, query)
        val adapter = footer.searchAdapter
        adapter.list = channels
        adapter.searchTerms = queryTerms
        // Redraws the whole list, since both the items and the highlight terms may have changed.
        adapter.notifyDataSetChanged()
        footer.onHasResults(p1.second.isNotEmpty())
    }
}
