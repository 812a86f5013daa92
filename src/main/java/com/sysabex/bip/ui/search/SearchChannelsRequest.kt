/*
 * Turns a search query into a remote channel search. It builds a request model whose header comes
 * from the footer's auth provider, then calls the channel API. Each response is paired with the
 * query that produced it, so SearchResultsRenderer can highlight that query's terms.
 */
package com.sysabex.bip.ui.search

import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.entities.channel.request.ChannelSearchRequestModel
import com.sysabex.entities.channel.response.ChannelSearchResponseModel
import io.reactivex.Observable
import o.StringDecoder

internal class SearchChannelsRequest(private val footer: SearchChannelsFooter) :
        Function1<String, Observable<Pair<String, List<ChannelSearchResponseModel>>>> {
    override fun invoke(query: String): Observable<Pair<String, List<ChannelSearchResponseModel>>> {
        val appAuth = footer.appAuthProvider.get()
        val model = ChannelSearchRequestModel()
        model.header = ChannelAddressHelper.createRequestHeader(appAuth)
        model.query = query
        // The cast throws if the remote data source is not a ChannelDataSource.
        val dataSource = footer.channelDataSourceProvider.get().remoteDataSource as ChannelDataSource
        StringDecoder.decode(-15868824169585L)
        val token = model.header.token
        val searchQuery = model.query
        return dataSource.api.searchChannels(ChannelDataSource.searchEndpoint, token, searchQuery)
                .map { Pair(query, it) }
    }
}
