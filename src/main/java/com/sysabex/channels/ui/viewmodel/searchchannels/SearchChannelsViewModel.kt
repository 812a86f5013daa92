/*
 * Drives the channel search screen. Actions go through `handle`, which passes each one to a small
 * step class. Every change lands in `state`, and `uiState` re-maps it together with the loading
 * flag through SearchChannelsStateMapper. One-off effects queue in `uiEffects` until the screen
 * collects them. SearchChannelsFlowHandler is the collector that feeds two flows back into this
 * class: actions into `handle`, and history lists into `state.history`.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.channels.domain.entities.ChannelHistoryItem
import com.sysabex.channels.domain.entities.HistoryType
import com.sysabex.channels.domain.usecases.ClearSearchHistoryUseCase
import com.sysabex.channels.domain.usecases.FollowChannelInteractor
import com.sysabex.channels.domain.usecases.FollowChannelRequest
import com.sysabex.channels.domain.usecases.GetChannelListInteractor
import com.sysabex.channels.domain.usecases.GetFollowedChannelsUseCase
import com.sysabex.channels.domain.usecases.RemoveFromHistoryUseCase
import com.sysabex.channels.domain.usecases.SaveSearchHistoryUseCase
import com.sysabex.channels.domain.usecases.SearchChannelsUseCase
import com.sysabex.channels.domain.usecases.SearchHistoryUseCase
import com.sysabex.channels.domain.usecases.SelectChannelUseCase
import com.sysabex.channels.domain.usecases.UnFollowChannelInteractor
import com.sysabex.channels.domain.usecases.UnFollowChannelRequest
import com.sysabex.entities.channel.entities.ChannelInfo
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.Role
import com.sysabex.entities.channel.entities.SubscribeStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the channel search asks of its view model. */
sealed interface SearchChannelsAction

/** The typed words: blank shows the lists, else the search (the server's, and the followed/new channels that match). */
data class SearchQueryChanged(val query: String) : SearchChannelsAction

/** Reads the suggested, followed and newly created channels. */
object LoadChannels : SearchChannelsAction

/**
 * Followed by the item's url; a success is mapped to the receiver role before FollowChannelResult
 * sees it.
 */
data class FollowChannel(val item: ChannelListItem) : SearchChannelsAction

/**
 * Unfollowed by the item's channel id and title; the result reaches UnfollowChannelResult
 * unchanged.
 */
data class UnfollowChannel(val item: ChannelListItem) : SearchChannelsAction

/** A channel picked: its conversation is stored, it is kept in the history (when found by the search) and its chat opens. */
data class OpenChannel(val item: ChannelListItem) : SearchChannelsAction

/**
 * Removes one history entry, chosen by channel id.
 */
data class RemoveFromHistory(val channelId: String) : SearchChannelsAction

object ClearHistory : SearchChannelsAction

object CreateChannelClicked : SearchChannelsAction

/** Which list the search shows: the lists (DEFAULT) or the search's results. */
enum class ListType { DEFAULT, SEARCH }

/**
 * `channels` holds the server's results and `filteredChannels` the local matches from followed and
 * new channels. A blank query empties both.
 */
data class SearchChannelsState(
    val listType: ListType = ListType.DEFAULT,
    val suggestedChannels: List<ChannelListItem> = emptyList(),
    val followedChannels: List<ChannelListItem> = emptyList(),
    val channels: List<ChannelListItem> = emptyList(),
    val filteredChannels: List<ChannelListItem> = emptyList(),
    val newlyCreatedChannels: List<ChannelListItem> = emptyList(),
    val query: String = "",
    val history: List<ChannelHistoryItem> = emptyList(),
)

/**
 * Built by SearchChannelsStateMapper from the state and the current loading flag.
 */
data class SearchChannelsUiState(
    val listType: ListType,
    val suggestedChannels: List<ChannelListItem>,
    val followedChannels: List<ChannelListItem>,
    val channels: List<ChannelListItem>,
    val filteredChannels: List<ChannelListItem>,
    val newlyCreatedChannels: List<ChannelListItem>,
    val query: String,
    val isLoading: Boolean,
)

/** What the view model tells the screen once. */
sealed interface SearchChannelUiEffect

/**
 * Carries the conversation id of the channel whose chat should open.
 */
data class OpenChatEffect(val channelJid: String) : SearchChannelUiEffect

/**
 * Sent by handleError after its report callback has run.
 */
data class SearchChannelsErrorEffect(val error: Throwable) : SearchChannelUiEffect

/** Shows and hides the screen's progress. */
class LoadingState {
    /**
     * Starts hidden. It is combined into uiState, so every show or hide emits a new UI state.
     */
    val shown = MutableStateFlow(false)

    fun show() {
        shown.value = true
    }

    fun hide() {
        shown.value = false
    }
}

/** Hands the view model's two flows on: its actions (0) and its search history (1). */
internal class SearchChannelsFlowHandler(private val viewModel: SearchChannelsViewModel, private val which: Int) :
    FlowCollector<Any?> {
    /**
     * The cast is unchecked, so the caller must pair the index with the right flow. At index 0, a
     * value of another type throws ClassCastException. At other indexes, list elements are not
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (which) {
            // Suspends until the action is handled, so the next value from the same flow waits for
            // it.
            0 -> viewModel.handle(value as SearchChannelsAction)
            else -> viewModel.state.update { it.copy(history = value as List<ChannelHistoryItem>) }
        }
    }
}

/** The services the channel search's view model is made from. */
class SearchChannelsDependencies(
    val searchChannelsUseCase: SearchChannelsUseCase,
    val suggestedChannels: GetChannelListInteractor,
    val newlyCreatedChannels: GetChannelListInteractor,
    val followedChannels: GetFollowedChannelsUseCase,
    val followChannelInteractor: FollowChannelInteractor,
    val unFollowChannelInteractor: UnFollowChannelInteractor,
    val healthAnalytics: dagger.Lazy<HealthAnalytics>,
    val analytics: dagger.Lazy<com.sysabex.bip.analytic.AnalyticsManager>,
    val clearSearchHistoryUseCase: dagger.Lazy<ClearSearchHistoryUseCase>,
    val searchHistoryUseCase: (HistoryType) -> SearchHistoryUseCase,
    val selectChannelUseCase: dagger.Lazy<SelectChannelUseCase>,
    val saveSearchHistoryUseCase: dagger.Lazy<SaveSearchHistoryUseCase>,
    val removeFromHistoryUseCase: dagger.Lazy<RemoveFromHistoryUseCase>,
    val timeFormatter: dagger.Lazy<java.text.DateFormat>,
)

/**
 * The channel search: the suggested, followed and newly created channels, the server's search for the typed words
 * (with the followed and new channels that match), following and unfollowing, and the history of the channels opened
 * from a search of the list the search was started from ("searchFromType", a HistoryType value).
 */
class SearchChannelsViewModel(handle: SavedStateHandle, private val dependencies: SearchChannelsDependencies) : ViewModel() {
    /**
     * A missing "searchFromType" becomes -1 and is matched against each entry's value. Example: an
     * absent key gives NONE unless some entry's value is -1.
     */
    internal val historyType: HistoryType =
        HistoryType.entries.firstOrNull { it.value == (handle.get<Int>("searchFromType") ?: -1) } ?: HistoryType.NONE
    /**
     * SharedFlow without replay: values emitted while nothing collects are dropped. Up to 16
     * values can wait in the buffer for a slow collector.
     */
    internal val actions = MutableSharedFlow<SearchChannelsAction>(extraBufferCapacity = 16)
    internal val state = MutableStateFlow(SearchChannelsState())
    internal val loading = LoadingState()
    /**
     * Unlimited, so trySend is never refused for lack of room while the channel is open. Effects
     * wait here until the screen reads them.
     */
    internal val uiEffects = Channel<SearchChannelUiEffect>(Channel.UNLIMITED)
    internal val healthAnalytics get() = dependencies.healthAnalytics
    internal val analytics get() = dependencies.analytics
    internal val clearSearchHistoryUseCase get() = dependencies.clearSearchHistoryUseCase
    /**
     * A SAM-built Lazy: each get() calls the factory again with historyType and gives a new use
     * case.
     */
    internal val searchHistoryUseCase = dagger.Lazy { dependencies.searchHistoryUseCase(historyType) }
    internal val selectChannelUseCase get() = dependencies.selectChannelUseCase
    /** The history's saving step (under the name the open step reads it by). */
    internal val getReactionsInteractor get() = dependencies.saveSearchHistoryUseCase
    internal val removeFromHistoryUseCase get() = dependencies.removeFromHistoryUseCase
    internal val timeFormatter get() = dependencies.timeFormatter

    /**
     * Started eagerly in viewModelScope, so the mapping runs from construction on. The first value
     * maps the default state with loading off. A new mapper is made for each emission.
     */
    val uiState: StateFlow<SearchChannelsUiState> = combine(state, loading.shown) { s, isLoading ->
        SearchChannelsStateMapper(this).map(s, isLoading)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SearchChannelsStateMapper(this).map(SearchChannelsState(), false))
    /**
     * receiveAsFlow hands each effect to only one collector, so two collectors would split the
     * effects between them.
     */
    val uiEffectFlow: Flow<SearchChannelUiEffect> = uiEffects.receiveAsFlow()
    /**
     * A getter, so each read asks a fresh use case for a new flow.
     */
    val searchHistory: Flow<List<ChannelHistoryItem>> get() = searchHistoryUseCase.get().observe()

    /**
     * Both coroutines live in viewModelScope and are cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch { SearchChannelsViewModelInit(this@SearchChannelsViewModel).run() }
        viewModelScope.launch { InitSearchHistoryObserver(this@SearchChannelsViewModel).run() }
    }

    /**
     * Returns at once, because each action runs in its own coroutine.
     */
    fun submitAction(action: SearchChannelsAction) {
        viewModelScope.launch { SubmitActionAction(this@SearchChannelsViewModel, action).run() }
    }

    internal suspend fun handle(action: SearchChannelsAction) {
        when (action) {
            is SearchQueryChanged -> search(action.query)
            // The three reads run one after another, each handing its result to its own step. A
            // slow first read delays the other two.
            LoadChannels -> {
                GetSuggestedChannelsResult(this).run(dependencies.suggestedChannels.execute())
                GetFollowedChannelsResult(this).run(dependencies.followedChannels.execute())
                GetNewlyCreatedChannelsResult(this).run(dependencies.newlyCreatedChannels.execute())
            }
            is FollowChannel -> {
                FollowChannelCompletion(this).run()
                // first() takes only the first emission and throws if the flow completes empty.
                val result = dependencies.followChannelInteractor.executeFlow(FollowChannelRequest(action.item.url)).first()
                // A public channel followed: the user receives it.
                FollowChannelResult(this, action.item).run(result.map { ChannelInfo(Role.RECEIVER, true) })
            }
            is UnfollowChannel -> {
                UnfollowChannelCompletion(this).run()
                val result = dependencies.unFollowChannelInteractor
                    .executeFlow(UnFollowChannelRequest(action.item.channelId, action.item.title)).first()
                UnfollowChannelResult(this, action.item).run(result)
            }
            is OpenChannel -> OpenChannelChatAction(this, action.item).run()
            is RemoveFromHistory -> RemoveFromHistoryAction(this, action.channelId).run()
            ClearHistory -> ClearSearchHistoryAction(this).run()
            CreateChannelClicked -> SendCreateChannelAnalyticAction(this).run()
        }
    }

    /**
     * Example: "  " is blank, so the list type becomes DEFAULT, both result lists are emptied and
     * the server is not asked. With "news", the type becomes SEARCH, local matches fill
     * filteredChannels, and the previous server results stay until the new ones arrive.
     */
    private suspend fun search(query: String) {
        state.update {
            it.copy(
                query = query,
                listType = if (query.isBlank()) ListType.DEFAULT else ListType.SEARCH,
                filteredChannels = if (query.isBlank()) emptyList() else filterChannels(query, it.followedChannels + it.newlyCreatedChannels),
                channels = if (query.isBlank()) emptyList() else it.channels,
            )
        }
        // Runs after the state update, so the local matches show before the server answers.
        if (query.isNotBlank()) SearchPopularChannelsResult(this, query).run(dependencies.searchChannelsUseCase.execute(query))
    }

    /** The channels whose title holds [query] (any case). */
    internal fun filterChannels(query: String, channels: List<ChannelListItem>): List<ChannelListItem> =
        channels.filter { it.title.contains(query.trim(), ignoreCase = true) }.distinctBy { it.channelId }

    /**
     * Replaces the server results as a whole.
     */
    internal fun updateSearchResults(channels: List<ChannelListItem>) {
        state.update { it.copy(channels = channels) }
    }

    /** The channel's follow state in every list that shows it. */
    internal fun updateSubscribeStatus(item: ChannelListItem, status: SubscribeStatus) {
        // Matches by channelId, so every copy of the channel is updated. Example: channel c1 in
        // both suggested and followed gets the new status in both. The history is not touched.
        fun List<ChannelListItem>.mark() = map { if (it.channelId == item.channelId) it.copy(subscribed = status) else it }
        state.update {
            it.copy(
                suggestedChannels = it.suggestedChannels.mark(), channels = it.channels.mark(),
                followedChannels = it.followedChannels.mark(),
                filteredChannels = it.filteredChannels.mark(), newlyCreatedChannels = it.newlyCreatedChannels.mark(),
            )
        }
    }

    internal suspend fun openChat(effect: OpenChatEffect) {
        // The effect is handed to SubmitUiEffectAction, which gets this view model as well.
        SubmitUiEffectAction(this, effect).run()
    }

    /** Reports the failure ([report]) and tells the screen. */
    internal fun handleError(error: Throwable, report: () -> Unit) {
        report()
        // The report runs before this send. The result of trySend is not checked.
        uiEffects.trySend(SearchChannelsErrorEffect(error))
    }
}
