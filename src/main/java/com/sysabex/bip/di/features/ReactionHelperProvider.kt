package com.sysabex.bip.di.features

import android.content.Context
import com.sysabex.channels.data.entity.ChannelReactionDetailEntity
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.request.ChannelHeaderModel
import com.sysabex.entities.channel.request.ChannelReactionDetailRequest
import com.sysabex.entities.channel.request.ChannelReactionDetailRequestItem
import com.sysabex.entities.channel.request.ChannelReactionRequest
import com.sysabex.entities.channel.response.ChannelMessage
import com.sysabex.interactors.reaction.ReactionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Hands the reaction screens the chat's reaction helper. */
class ReactionHelperProvider(private val context: Context) {
    private val helper by lazy { ChatReactionHelper(context.applicationContext) }

    fun getChatReactionHelper(): ChatReactionHelper = helper
}

/** A channel's reactions on the channel server (channel_base_url), with the user's own ones kept in the reactions table. */
class ChatReactionHelper(private val context: Context) {
    private val dataSource = ChannelDataSource(context)

    private fun header() = ChannelHeaderModel().apply { token = AppAuth(context).getToken() }

    /** The reactions of the channel [jid]'s given messages, as the server counts them. */
    fun getReactionDetailsUseCase(jid: String, items: List<ChannelReactionDetailEntity>): Flow<List<ChannelMessage>> = flow {
        val channelId = JidUtils.toChannelId(jid)
        val request = ChannelReactionDetailRequest(header(), channelId,
            items.map { ChannelReactionDetailRequestItem(it.creationDate, it.packetId) })
        emit(reactionDetails(request))
    }.flowOn(Dispatchers.IO)

    /** Asks the channel server for the reactions the [request] names (blocking: call it off the main thread). */
    fun reactionDetails(request: ChannelReactionDetailRequest): List<ChannelMessage> =
        dataSource.api.getReactionDetails(ChannelDataSource.REACTION_DETAILS_URL_FORMAT.format(request.conversationId),
            AppAuth(context).getToken(), request).blockingFirst()

    /** Where a sent reaction finishes: the app's own scope, as the sheet that sends it closes at once. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Sends the user's [emoji] on the channel message [packetId] (the same emoji again takes it back) and keeps it as
     * the user's own; a failure goes to [onError].
     */
    fun sendReaction(jid: String, packetId: String, emoji: String, onError: (Throwable) -> Unit): Job = scope.launch {
        try {
            val channelId = JidUtils.toChannelId(jid)
            dataSource.api.sendReaction(ChannelDataSource.REACTIONS_URL_FORMAT.format(channelId), AppAuth(context).getToken(),
                ChannelReactionRequest(header(), packetId, emoji)).blockingFirst()
            ReactionStore.toggleOwnReaction(context, java.util.UUID.randomUUID().toString(), packetId, emoji)
        } catch (e: Exception) {
            onError(e)
        }
    }
}
