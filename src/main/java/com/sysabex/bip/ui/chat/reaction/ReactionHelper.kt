package com.sysabex.bip.ui.chat.reaction

import android.content.Context
import com.sysabex.bip.di.features.ChatReactionHelper
import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.response.ChannelMessage
import common.GetChannelReactionDetailParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The chat screens' reactions on channel messages: the account's token and the channel server's reaction requests. */
class ReactionHelper(context: Context) {
    val appAuth = AppAuth(context.applicationContext)

    val chatReactionHelper = ChatReactionHelper(context.applicationContext)

    /** The reactions of the messages the request names, as the channel server counts them. */
    fun channelReactionDetailInteractor(params: GetChannelReactionDetailParams): Flow<List<ChannelMessage>> =
        flow { emit(chatReactionHelper.reactionDetails(params.request)) }.flowOn(Dispatchers.IO)
}
