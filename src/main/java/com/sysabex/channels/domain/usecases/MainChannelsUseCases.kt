package com.sysabex.channels.domain.usecases

import android.content.Context
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.SubscribeStatus
import com.sysabex.entities.channel.request.SubscriptionChannelRequestModel
import com.sysabex.entities.channel.response.ChannelSearchResponseModel
import com.sysabex.entities.channel.response.SubscriptionChannelResponseModel
import com.sysabex.interactors.Interactor
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/** One of the channel server's lists (popular, suggested, newly created), read with the user's token. */
abstract class GetChannelListInteractor(private val dataSource: ChannelDataSource) {
    protected abstract fun request(api: ChannelDataSource.Api, token: String?): Observable<List<ChannelSearchResponseModel>>

    suspend fun execute(): Result<List<ChannelListItem>> = withContext(Dispatchers.IO) {
        runCatching {
            request(dataSource.api, common.ChannelStore.header().token).blockingFirst().map(::toChannelListItem)
        }
    }

    private fun toChannelListItem(model: ChannelSearchResponseModel) = ChannelListItem(
        model.id, model.url, model.title, model.description.orEmpty(), model.creationDate.orEmpty(), model.images.orEmpty(),
        model.subscriptionEnabled, model.subsCount,
        // "1" (as the search list marks a followed channel) or a status name; anything else: not followed
        if (model.subscribed == "1") SubscribeStatus.SUBSCRIBER
        else SubscribeStatus.entries.firstOrNull { it.name.equals(model.subscribed, ignoreCase = true) } ?: SubscribeStatus.NON_SUBSCRIBER,
    )
}

class GetPopularChannelsInteractor(dataSource: ChannelDataSource) : GetChannelListInteractor(dataSource) {
    override fun request(api: ChannelDataSource.Api, token: String?) = api.getPopularChannels(token)
}

class GetSuggestedChannelsInteractor(dataSource: ChannelDataSource) : GetChannelListInteractor(dataSource) {
    override fun request(api: ChannelDataSource.Api, token: String?) = api.getSuggestedChannels(token)
}

class GetNewlyCreatedChannelsInteractor(dataSource: ChannelDataSource) : GetChannelListInteractor(dataSource) {
    override fun request(api: ChannelDataSource.Api, token: String?) = api.getNewlyCreatedChannels(token)
}

/** The channel to follow, by its address. */
data class FollowChannelRequest(val url: String)

/** Follows a channel by its address (`channel/subscribe`, the join's request). */
class FollowChannelInteractor(private val context: Context) {
    fun executeFlow(request: FollowChannelRequest): Flow<Result<SubscriptionChannelResponseModel>> = flow {
        emit(runCatching {
            val model = SubscriptionChannelRequestModel().apply {
                header = common.ChannelStore.header()
                url = request.url
            }
            common.ChannelService(context).subscribeChannelByUrl(model).blockingFirst()
        })
    }.flowOn(Dispatchers.IO)
}

/** The public channel whose chat is to open. */
data class InsertPublicChannelRequest(val item: ChannelListItem)

/**
 * Makes a public channel's conversation when there is none: an info row of type 65 (as the join stores a subscription)
 * in the conversation of the channel's jid.
 */
class InsertPublicChannelInteractor(private val context: Context) : Interactor() {
    override suspend fun doWork(params: Any) = withContext(Dispatchers.IO) {
        val item = (params as InsertPublicChannelRequest).item
        if (common.ConversationDbHelper.getConversation(context, item.channelId, null) == null) {
            val jid = JidUtils.getChannelJabberId(item.channelId)
            ChannelAddressHelper.insertChannel(jid, "", System.currentTimeMillis(), jid, 65)
        }
    }
}
