/*
 * ViewModel behind a reaction detail sheet for one channel message, identified by packet id, jid
 * and creation date taken from saved state. getReactionDetail loads the message's reaction details
 * through the reaction helper. It passes the matching message to
 * prepareChannelReactionDetailContentList, which combines the message's reaction counts with the
 * current user's reactions into rows, puts the user's row first and publishes them on content.
 * Load and send failures are published on errorStateFlow.
 */
package com.sysabex.channels.ui.dialogfragment.reaction_details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.channels.ChannelStringRes
import com.sysabex.bip.di.features.ReactionHelperProvider
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.channels.data.entity.ChannelReactionDetailEntity
import com.sysabex.channels.domain.entities.ChannelReactionDetailContent
import com.sysabex.entities.channel.response.ChannelMessage
import com.sysabex.interactors.reaction.GetReactionsInteractor
import com.sysabex.interactors.reaction.ReactionsRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChannelReactionDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourcesResolver: ResourcesResolver,
    private val reactionHelperProvider: ReactionHelperProvider,
    private val getReactionsInteractor: GetReactionsInteractor,
) : ViewModel() {

    /**
     * All three keys must be present in the saved state; requireNotNull throws while the ViewModel
     * is being built if any is missing.
     */
    val packetId: String =
        requireNotNull(savedStateHandle["packetId"])
    val jid: String =
        requireNotNull(savedStateHandle["jid"])
    val creationDate: Long =
        requireNotNull(savedStateHandle["creationDate"])

    /**
     * Null means no list has been built yet, which is different from an empty list for a message
     * without reactions.
     */
    private val contentState = MutableStateFlow<List<ChannelReactionDetailContent>?>(null)
    val content = contentState.asStateFlow()

    private val errorState = MutableStateFlow<Throwable?>(null)
    val errorStateFlow = errorState.asStateFlow()

    /**
     * Holds the current user-reaction collection so that a later rebuild can cancel it.
     */
    private var reactionsJob: Job? = null

    private fun prepareChannelReactionDetailContentList(
        message: ChannelMessage,
        packetId: String,
    ) {
        // Each call starts its own collection and cancels the earlier one.
        reactionsJob?.cancel()
        reactionsJob = viewModelScope.launch {
            // collectLatest drops a rebuild that is still running when a newer set of the user's
            // reactions arrives.
            getReactionsInteractor.execute(ReactionsRequest(packetId))
                .collectLatest { userReactions ->

                    val models = message.reactions
                        ?.map { reaction ->
                            val isCurrentUserReaction =
                                userReactions.any { it.emoji == reaction.id }
                            val id = reaction.id
                            // Example: a reaction with count 3 that the user also chose reads as 2
                            // persons and you; count 1 with the user reads as you alone. A count
                            // of 0 or below, or the user's reaction with count 0, gives an empty
                            // subtitle.
                            val subtitle: String = when {
                                isCurrentUserReaction && reaction.count == 1 -> {
                                    resourcesResolver.getString(ChannelStringRes.channel_reaction_you)
                                }

                                isCurrentUserReaction && reaction.count > 1 -> {
                                    reaction.count.minus(1).let {
                                        resourcesResolver.getString(
                                            ChannelStringRes.channel_reaction_x_persons_and_you, it.toString()
                                        )
                                    }
                                }

                                !isCurrentUserReaction && reaction.count > 0 -> {
                                    resourcesResolver.getString(
                                        ChannelStringRes.channel_reaction_x_persons,
                                        reaction.count.toString()
                                    )
                                }

                                else -> ""
                            }
                            // isSelected marks the user's own reactions, and it drives both the
                            // reordering below and the highlighted row.
                            ChannelReactionDetailContent(
                                id = id,
                                people = subtitle,
                                isSelected = isCurrentUserReaction
                            )
                        }?.toMutableList() ?: mutableListOf()

                    // Find the model where isSelected is true
                    val selectedModel = models.find { it.isSelected }

                    // Only the first selected row moves. For example, [A, B (selected), C] becomes
                    // [B, A, C], and the order of the other rows stays as it was.
                    if (selectedModel != null) {
                        val selectedItemIndex = models.indexOf(selectedModel)
                        if (selectedItemIndex != -1) {
                            // Remove the selected item from its current position
                            models.removeAt(selectedItemIndex)

                            // Insert the selected item at the beginning of the list
                            models.add(0, selectedModel)
                        }
                    }
                    // This is started as a separate coroutine in viewModelScope, not as a child of
                    // reactionsJob, so cancelling that job does not cancel an emit that has
                    // already been launched.
                    viewModelScope.launch {
                        contentState.emit(models)
                    }
                }
        }
    }

    /** The reactions of the message this sheet was opened for. */
    fun getReactionDetail() =
        getReactionDetail(listOf(ChannelReactionDetailEntity(creationDate, packetId)), jid, packetId)

    /** Sends [emoji] on this message (the user's own one again: taken back); a failure goes to the error state. */
    fun sendReaction(emoji: String) {
        reactionHelperProvider.getChatReactionHelper().sendReaction(jid, packetId, emoji) { error ->
            viewModelScope.launch { errorState.emit(error) }
        }
    }

    /**
     * The jid and packetId parameters shadow the properties of the same name, so the lookup below
     * uses the values passed in.
     */
    fun getReactionDetail(
        channelReactionDetailEntityList: List<ChannelReactionDetailEntity>,
        jid: String,
        packetId: String
    ) {
        // Each call starts its own collection, and earlier ones keep running. Every details
        // emission that contains the matching message restarts the user-reaction collection. An
        // exception from the upstream flow ends the collection after it is published as an error.
        viewModelScope.launch {
            reactionHelperProvider.getChatReactionHelper()
                .getReactionDetailsUseCase(jid, channelReactionDetailEntityList)
                .catch { e ->
                    errorState.emit(e)
                }.collect { details ->
                    // Build the content list for the message this dialog was opened for
                    details.find { it.packetId == packetId }?.let { message ->
                        prepareChannelReactionDetailContentList(message, packetId)
                    }
                }
        }
    }
}
