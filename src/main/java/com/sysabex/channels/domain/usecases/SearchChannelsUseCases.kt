/*
 * Covers the channel search and its local history. A search asks the server and maps each reply to
 * a ChannelListItem, and picking a result stores its conversation through an injected Interactor.
 * The history use cases go through SearchHistoryDaoImpl's extension functions. Observing maps dao
 * rows to ChannelHistoryItem, saving writes ContentValues as an update or an insert, and the two
 * removals call deleteInternal with or without a channel_id filter.
 */
package com.sysabex.channels.domain.usecases

import android.content.ContentValues
import com.sysabex.channels.data.contract.SearchHistoryContract
import com.sysabex.channels.data.dao.SearchHistoryDaoImpl
import com.sysabex.channels.data.dao.deleteInternal
import com.sysabex.channels.data.dao.insertSearchHistoryChannel
import com.sysabex.channels.data.dao.isExistsChannelSearchHistoryEntity
import com.sysabex.channels.data.dao.observeSearchHistory
import com.sysabex.channels.data.dao.updateSearchHistoryChannelWithId
import com.sysabex.channels.domain.entities.ChannelHistoryItem
import com.sysabex.channels.domain.entities.HistoryType
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.SubscribeStatus
import com.sysabex.interactors.Interactor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

data class SaveSearchHistoryRequest(val item: ChannelHistoryItem)

data class RemoveFromHistoryRequest(val channelId: String)

/** A channel picked from the search: its conversation is stored (as a followed-to-be public channel) before its chat opens. */
data class GetChannelImageSaveRequest(val channel: ChannelListItem)

/** The channels whose titles hold the query, from the channel server's search (its path is a hidden string). */
class SearchChannelsUseCase(private val dataSource: ChannelDataSource) {
    suspend fun execute(query: String): Result<List<ChannelListItem>> = withContext(Dispatchers.IO) {
        runCatching {
            // The token comes from the stored channel header. blockingFirst blocks the IO thread,
            // and any error becomes a failed Result.
            dataSource.api.searchChannels(ChannelDataSource.searchEndpoint, common.ChannelStore.header().token, query)
                .blockingFirst().map {
                    // Only a subscribed text of exactly "1" counts as followed; any other value,
                    // including null, gives NON_SUBSCRIBER.
                    ChannelListItem(it.id, it.url, it.title, it.description.orEmpty(), it.creationDate.orEmpty(),
                        it.images.orEmpty(), it.subscriptionEnabled, it.subsCount,
                        if (it.subscribed == "1") SubscribeStatus.SUBSCRIBER else SubscribeStatus.NON_SUBSCRIBER)
                }
        }
    }
}

/** Stores the picked channel's conversation (InsertPublicChannelInteractor). */
class SelectChannelUseCase(private val insertPublicChannel: Interactor) {
    suspend fun perform(request: GetChannelImageSaveRequest) {
        // An Interactor.Error status is rethrown, so perform fails with that error; every other
        // status is ignored.
        insertPublicChannel.invokeFlow(InsertPublicChannelRequest(request.channel)).collect { status ->
            if (status is Interactor.Error) throw status.error
        }
    }
}

/** The history of the channels opened from a search of one list ([type]), newest first, as it changes. */
class SearchHistoryUseCase(private val dao: SearchHistoryDaoImpl, private val type: HistoryType) {
    /**
     * Rows are mapped back the way save writes them. isSubscribed is a SubscribeStatus ordinal,
     * and an out-of-range number gives NON_SUBSCRIBER. An unknown history_type gives
     * HistoryType.NONE.
     */
    fun observe(): Flow<List<ChannelHistoryItem>> = dao.observeSearchHistory(type.value).map { rows ->
        rows.map { row ->
            ChannelHistoryItem(row.channelId, row.url.orEmpty(), row.title.orEmpty(), row.description.orEmpty(),
                row.creationDate.toString(), row.image.orEmpty(), row.subscriptionEnabled, row.subsCount,
                SubscribeStatus.entries.getOrElse(row.isSubscribed) { SubscribeStatus.NON_SUBSCRIBER }, row.addedTime.orEmpty(),
                HistoryType.entries.firstOrNull { it.value == row.historyType } ?: HistoryType.NONE)
        }
    }
}

/** Keeps a channel in the search history: a new row, or the channel's row brought up to date (and to the top). */
class SaveSearchHistoryUseCase(private val dao: SearchHistoryDaoImpl) {
    suspend fun save(request: SaveSearchHistoryRequest) {
        val item = request.item
        val values = ContentValues().apply {
            put(SearchHistoryContract.CHANNEL_ID, item.channelId)
            put(SearchHistoryContract.URL, item.url)
            put(SearchHistoryContract.TITLE, item.title)
            put(SearchHistoryContract.DESCRIPTION, item.description)
            // A creation date that is not a whole number is stored as 0, so "12a" is read back by
            // observe as "0".
            put(SearchHistoryContract.CREATION_DATE, item.creationDate.toLongOrNull() ?: 0L)
            put(SearchHistoryContract.IMAGE, item.image)
            put(SearchHistoryContract.SUBSCRIPTION_ENABLED, if (item.subscriptionEnabled) 1 else 0)
            put(SearchHistoryContract.SUBS_COUNT, item.subsCount)
            // Stored as the enum's ordinal, which observe turns back into a SubscribeStatus, so
            // reordering SubscribeStatus changes what stored rows mean.
            put(SearchHistoryContract.IS_SUBSCRIBED, item.isSubscribed.ordinal)
            put(SearchHistoryContract.HISTORY_TYPE, item.type.value)
            put(SearchHistoryContract.ADDED_TIME, item.saveTime)
        }
        // A channel already in the history is updated by its id instead of being inserted again.
        if (dao.isExistsChannelSearchHistoryEntity(item.channelId)) dao.updateSearchHistoryChannelWithId(values, item.channelId)
        else dao.insertSearchHistoryChannel(values)
    }
}

class RemoveFromHistoryUseCase(private val dao: SearchHistoryDaoImpl) {
    /**
     * Passes a channel_id filter, so only the rows with the request's id are targeted.
     */
    suspend fun execute(request: RemoveFromHistoryRequest) = dao.deleteInternal("channel_id = ?", arrayOf(request.channelId))
}

class ClearSearchHistoryUseCase(private val dao: SearchHistoryDaoImpl) {
    /**
     * Passes no selection and no arguments, so no channel_id filter narrows the delete.
     */
    suspend fun execute(request: Unit) = dao.deleteInternal(null, null)
}
