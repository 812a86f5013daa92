package com.sysabex.channels.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.sysabex.bip.di.features.ReactionHelperProvider
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.channels.ui.dialogfragment.reaction_details.ChannelReactionDetailBottomSheetFragment
import com.sysabex.channels.ui.dialogfragment.reaction_details.ChannelReactionDetailViewModel
import com.sysabex.interactors.reaction.GetReactionsInteractor

/** The channel screens' graph: one per application, made on first use; the "see all" page reads it as the app's AppComponent3. */
class ChannelsComponent private constructor(context: Context) : com.sysabex.bip.di.AppComponent3(context) {
    private val appContext = context.applicationContext
    private val reactionHelperProvider = ReactionHelperProvider(appContext)

    /** Makes the reaction sheet's view model for its saved state (packetId, jid, creationDate). */
    fun interface ChannelReactionDetailViewModelFactory {
        fun create(handle: SavedStateHandle): ChannelReactionDetailViewModel
    }

    fun channelReactionDetailViewModelFactory() = ChannelReactionDetailViewModelFactory { handle ->
        ChannelReactionDetailViewModel(handle, ResourcesResolver(appContext), reactionHelperProvider,
            GetReactionsInteractor(appContext))
    }

    /** The reaction sheet has no injected fields of its own (its view model comes from the factory above): nothing to set. */
    @Suppress("UNUSED_PARAMETER")
    fun inject(fragment: ChannelReactionDetailBottomSheetFragment) {
    }

    companion object {
        @Volatile
        private var instance: ChannelsComponent? = null

        @JvmStatic
        fun of(context: Context): ChannelsComponent =
            instance ?: synchronized(this) { instance ?: ChannelsComponent(context).also { instance = it } }
    }
}
