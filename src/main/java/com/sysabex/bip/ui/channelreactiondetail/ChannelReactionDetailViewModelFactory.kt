package com.sysabex.bip.ui.channelreactiondetail

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.sysabex.bip.ui.chat.reaction.ReactionHelper
import common.GetGroupMediaInteractor
import common.GetReactionsInteractor
import common.ResourcesResolver

/** The reaction sheet's rows: the channel sheet's row adapter. */
typealias ChannelReactionDetailContentAdapter =
    com.sysabex.channels.ui.dialogfragment.reaction_details.ChannelReactionDetailContentAdapter

/** Makes the reaction sheet's view model for its saved state (packetId, jid, creationDate). */
class ChannelReactionDetailViewModelFactory(context: Context) {
    private val appContext = context.applicationContext
    private val reactionHelper by lazy { ReactionHelper(appContext) }

    fun create(handle: SavedStateHandle) = ChannelReactionDetailViewModel(handle, ResourcesResolver(appContext),
        reactionHelper, GetReactionsInteractor(appContext), GetGroupMediaInteractor(appContext))
}
