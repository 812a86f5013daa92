/*
 * Talks to the channel server for the followed-channel list and for unfollowing. Each call builds
 * its request on the IO dispatcher and blocks on the first reply of an RxJava call. It wraps the
 * outcome in a Result inside a one-value Flow, so failures reach the collector as a Result.failure
 * rather than as a thrown flow error.
 */
package com.sysabex.channels.domain.usecases

import com.sysabex.data.net.ChannelDataSource
import com.sysabex.data.net.response.FollowedChannelResponseModel
import com.sysabex.entities.channel.entities.FollowedChannel
import com.sysabex.entities.channel.entities.Role
import com.sysabex.entities.channel.request.UnFollowChannelRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The channels the user follows, from the channel server (`channel/subscribed`, the user's token in the request). */
class GetFollowedChannelsUseCase(private val dataSource: ChannelDataSource) {
    /**
     * Emits exactly one Result, and flowOn moves the blocking server call off the collector's
     * thread.
     */
    operator fun invoke(params: Unit): Flow<Result<List<FollowedChannel>>> = flow {
        emit(runCatching {
            val request = common.ChannelStore.createSubscribedChannelsRequest()
            // blockingFirst waits for the first reply and throws its error, which runCatching
            // turns into a failure.
            dataSource.api.getFollowedChannels(request).blockingFirst().map(::toFollowedChannel)
        })
    }.flowOn(Dispatchers.IO)

    /** The followed channels, read once. */
    suspend fun execute(): Result<List<FollowedChannel>> = invoke(Unit).first()

    /**
     * Null texts become empty strings. The role text is matched to a Role entry name ignoring
     * case, and no match (or a null role) gives Role.NONE.
     */
    private fun toFollowedChannel(model: FollowedChannelResponseModel) = FollowedChannel(
        model.channelId, model.url.orEmpty(), model.title.orEmpty(), model.description.orEmpty(),
        model.creationDate.orEmpty(), model.modificationDate.orEmpty(), model.subscriptionEnabled,
        model.creator.orEmpty(), model.image.orEmpty(), model.subsCount, model.sign, model.publisherCount,
        model.outcastCount, model.adminCount,
        Role.entries.firstOrNull { it.name.equals(model.role, ignoreCase = true) } ?: Role.NONE,
        model.subsDate.orEmpty(), model.public,
    )
}

/** The channel to stop following: its id, and its title for the caller's messages. */
data class UnFollowChannelRequest(val channelId: String, val title: String)

/** Stops following a channel (`channel/unfollow` on the channel server). */
class UnFollowChannelInteractor(private val dataSource: ChannelDataSource) {
    operator fun invoke(request: UnFollowChannelRequest): Flow<Result<Unit>> = flow {
        emit(runCatching {
            val model = UnFollowChannelRequestModel().apply {
                header = common.ChannelStore.header()
                channelId = request.channelId
            }
            // The reply is discarded, so success only means the call answered without an error.
            dataSource.unFollowChannel(model).blockingFirst()
            Unit
        })
    }.flowOn(Dispatchers.IO)

    fun executeFlow(request: UnFollowChannelRequest): Flow<Result<Unit>> = invoke(request)
}
