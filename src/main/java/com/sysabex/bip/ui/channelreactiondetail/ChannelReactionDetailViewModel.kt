/*
 * Loads reaction details for a channel message, or for every message in its group media set, and
 * exposes them as state flows for a sheet. getRelatedGroupMedia turns the group media items into
 * request entries, cancels any running detail work and calls getReactionDetail. That call sends
 * one request and, for each returned message, starts a collector on the stored reactions that
 * rebuilds rows and publishes them. All detail work runs under reactionDetailJob, so calling
 * cancelChildren on it before a new request stops the old collectors. Each publish replaces the
 * whole row list, so with several messages the latest emission wins.
 */
package com.sysabex.bip.ui.channelreactiondetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.R
import com.sysabex.bip.data.DataHelper
import com.sysabex.bip.ui.chat.reaction.ReactionHelper
import com.sysabex.bip.ui.channelreactiondetail.model.ChannelReactionDetailEntity
import com.sysabex.entities.Sql.ReactionEntity
import com.sysabex.entities.channel.request.ChannelHeaderModel
import com.sysabex.entities.channel.request.ChannelReactionDetailRequest
import com.sysabex.entities.channel.request.ChannelReactionDetailRequestItem
import com.sysabex.entities.channel.response.ChannelMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import common.ChannelReactionDetailContent
import common.GetChannelReactionDetailParams
import common.GetGroupMediaInteractor
import common.GetGroupMediaParams
import common.GetReactionsInteractor
import common.GetReactionsParams
import common.JidHelper
import common.Logger
import common.ResourcesResolver

class ChannelReactionDetailViewModel(
    savedStateHandle: SavedStateHandle, private val resourcesResolver: ResourcesResolver,
    private val reactionHelper: ReactionHelper, private val getReactionsInteractor: GetReactionsInteractor,
    private val getGroupMediaInteractor: GetGroupMediaInteractor
) : ViewModel() {

    /**
     * Each of these saved-state keys must be present, or requireNotNull throws
     * IllegalArgumentException while the view model is built.
     */
    val packetId: String = requireNotNull(savedStateHandle.get<String>("packetId"))

    val jid: String = requireNotNull(savedStateHandle.get<String>("jid"))

    val creationDate: Long = requireNotNull(savedStateHandle.get<Long>("creationDate"))

    /**
     * The methods below take their own isGroupMedia argument rather than reading this field.
     */
    val isGroupMedia: Boolean = DataHelper.isGroupMediaPacket(packetId)

    /**
     * Starts as null, so rowsFlow, which filters out nulls, emits nothing until the first result.
     * StateFlow drops a value equal to the current one, so the same rows or the same error set
     * twice are delivered once.
     */
    private val _reactionDetailContentList = MutableStateFlow<List<ChannelReactionDetailContent>?>(null)
    val reactionDetailContentList = _reactionDetailContentList.asStateFlow()
    private val _reactionDetailError = MutableStateFlow<Throwable?>(null)
    val reactionDetailError = _reactionDetailError.asStateFlow()

    /** The rows once loaded, and the errors once there, as the sheet reads them. */
    val rowsFlow = reactionDetailContentList.filterNotNull()
    val errorFlow = reactionDetailError.filterNotNull()

    /** Parent of the detail request and its reaction collectors; cleared with the view model. */
    private val reactionDetailJob = SupervisorJob(viewModelScope.coroutineContext[Job])

    /** A tap on the user's own reaction: it is sent again, which takes it back; a failure goes to the error state. */
    fun handleReactionClick(emoji: String) {
        // The callback is not a suspend function, so the error is emitted from a new coroutine.
        reactionHelper.chatReactionHelper.sendReaction(jid, packetId, emoji) { error ->
            viewModelScope.launch { _reactionDetailError.emit(error) }
        }
    }

    fun createChannelReactionDetailContentList(
        message: ChannelMessage,
        isDeletedMessage: Boolean,
        reactionList: List<ReactionEntity>
    ): ArrayList<ChannelReactionDetailContent> {
        // Builds one row per reaction on the message. If message.reactions is null the result is
        // empty. With isDeletedMessage set, no row is marked as the user's own.
        var orderedDetailList = arrayListOf<ChannelReactionDetailContent>()
        resourcesResolver.apply {
            orderedDetailList = message.reactions?.map {
                // The reaction counts as the user's own when it is among the stored reactions.
                val ben = !isDeletedMessage && reactionList.any { e -> e.emoji == it.id }
                // Worked example: the user's own reaction with count 3 gives the "x persons and
                // you" text with 2. Count 1 gives the "you" text. Another reaction with count 3
                // gives the "x persons" text with 3. A reaction that is not the user's own with
                // count 0 or less gets an empty title.
                val titleRes =
                    if (ben && it.count == 1) getString(R.string.channel_reaction_you)
                    else if (ben && it.count > 1) getString(
                        R.string.channel_reaction_x_persons_and_you,
                        (it.count - 1).toString()
                    )
                    else if (!ben && it.count > 0) getString(
                        R.string.channel_reaction_x_persons,
                        it.count.toString()
                    ) else ""
                ChannelReactionDetailContent(
                    it.id,
                    titleRes,
                    ben
                )
            }?.toCollection(ArrayList()) ?: arrayListOf()

            // The user's own reaction is moved to the top of the list.
            val cbReactionDetailYou = orderedDetailList.find { it.isYou }
            // Only the first row marked as the user's own moves to index 0. The other rows keep
            // the order of message.reactions.
            cbReactionDetailYou?.let {
                val index = orderedDetailList.indexOf(it)
                if (index != -1) {
                    orderedDetailList.removeAt(index)
                    orderedDetailList.add(0, it)
                }
            }
        }
        return orderedDetailList
    }

    fun getReactionDetail(
        channelReactionDetailEntityList: List<ChannelReactionDetailEntity>,
        jid: String?,
        packetId: String?,
        isGroupMedia: Boolean
    ) {
        // Runs as a child of reactionDetailJob, so getRelatedGroupMedia can cancel it together
        // with the collectors it starts.
        viewModelScope.launch(reactionDetailJob) {
            val channelReactionDetailRequestItemList =
                channelReactionDetailEntityList.map {
                    ChannelReactionDetailRequestItem(
                        it.creationDate, it.packetId
                    )
                }
            // This jid is the parameter, not the property. A null jid becomes an empty string, and
            // a null conversation id makes !! throw inside this coroutine.
            val conversationId = JidHelper.toConversationId(jid ?: "")!!
            val request = ChannelReactionDetailRequest(
                ChannelHeaderModel(reactionHelper.appAuth.getToken()),
                conversationId,
                channelReactionDetailRequestItemList
            )
            // A failed request goes to the error state. Each successful list of messages starts
            // its per-message collectors.
            reactionHelper.channelReactionDetailInteractor(GetChannelReactionDetailParams(request))
                .catch {
                    _reactionDetailError.emit(it)
                }.collect {
                    prepareChannelReactionDetailContentList(it, isGroupMedia, packetId)
                }
        }
    }

    private fun prepareChannelReactionDetailContentList(
        it1: List<ChannelMessage>,
        isGroupMedia: Boolean,
        packetId: String?
    ) {
        it1.forEach { channelMessage ->
            viewModelScope.launch(reactionDetailJob) {
                // For group media each message looks up reactions under its own packet id.
                // Otherwise every message uses the given packetId, or an empty string when it is
                // null. collectLatest drops a row build still in progress when a newer reaction
                // list arrives.
                getReactionsInteractor(GetReactionsParams(if (isGroupMedia) channelMessage.packetId else packetId ?: ""))
                    .collectLatest { reactionList ->
                        val channelReactionDetailContentList =
                            createChannelReactionDetailContentList(channelMessage, false, reactionList)
                        notifyResult(channelReactionDetailContentList)
                    }
            }
        }
    }

    fun getRelatedGroupMedia(
        pid: String?,
        jid: String?
    ) {
        // Launched on viewModelScope and not under reactionDetailJob, so its own cancelChildren
        // call does not stop this collector. Errors are only logged and never reach the error
        // state. Each new media list restarts the detail work with pid as the packet id and
        // isGroupMedia set to true.
        viewModelScope.launch {
            getGroupMediaInteractor(GetGroupMediaParams(pid ?: "", jid ?: "")).catch {
                Logger.e("ChannelReactionDetail", "getGroupedMediaMessages error", it)
            }.collectLatest {
                val channelReactionDetailEntityList = it.map { groupMediaItem ->
                    ChannelReactionDetailEntity(groupMediaItem.date, groupMediaItem.packetId)
                }
                reactionDetailJob.cancelChildren()
                getReactionDetail(channelReactionDetailEntityList, jid, pid, true)
            }
        }
    }

    private fun notifyResult(channelReactionDetailContentList: List<ChannelReactionDetailContent>) {
        // Launched outside reactionDetailJob, so a publish already started still completes after
        // cancelChildren.
        viewModelScope.launch {
            _reactionDetailContentList.emit(channelReactionDetailContentList)
        }
    }
}
