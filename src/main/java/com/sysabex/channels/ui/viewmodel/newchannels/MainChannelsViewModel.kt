/*
 * Drives the main channels screen: it loads popular, suggested, newly created and followed
 * channels into one state, and turns user actions into follow, unfollow and local-save flows.
 * Loading starts from init through getData, whose single tracked job fills mutableState. state
 * merges that with the loading flag of sharedValueFlowBuilder for the UI. Follow and unfollow
 * results patch the stored lists through updateSubscription and updateState, while navigation and
 * error signals go out through uiEffectChannel. Every failure passes through handleError, which
 * reports unknown errors, emits an effect and rethrows cancellation so the running coroutine
 * stops.
 */
package com.sysabex.channels.ui.viewmodel.newchannels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.ChannelHealth
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.biputil.ui.util.SharedValueFlowBuilder
import com.sysabex.channels.analytics.ChannelAnalytics
import com.sysabex.channels.analytics.ChannelAnalyticsImpl
import com.sysabex.channels.domain.usecases.FollowChannelInteractor
import com.sysabex.channels.domain.usecases.FollowChannelRequest
import com.sysabex.channels.domain.usecases.GetFollowedChannelsUseCase
import com.sysabex.channels.domain.usecases.GetNewlyCreatedChannelsInteractor
import com.sysabex.channels.domain.usecases.GetPopularChannelsInteractor
import com.sysabex.channels.domain.usecases.GetSuggestedChannelsInteractor
import com.sysabex.channels.domain.usecases.InsertPublicChannelRequest
import com.sysabex.channels.domain.usecases.UnFollowChannelInteractor
import com.sysabex.channels.domain.usecases.UnFollowChannelRequest
import com.sysabex.channels.helpers.SortingChannelsHelper
import com.sysabex.channels.ui.adapter.ChannelAdapterItem
import com.sysabex.channels.ui.adapter.CreateChannelItem
import com.sysabex.channels.ui.adapter.OwnedChannelItem
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.FollowedChannel
import com.sysabex.entities.channel.entities.Role
import com.sysabex.entities.channel.entities.SubscribeStatus
import com.sysabex.interactors.Interactor
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class MainChannelsViewModel(
    private val getPopularChannelsInteractor: GetPopularChannelsInteractor,
    private val getSuggestedChannelsInteractor: GetSuggestedChannelsInteractor,
    private val getNewlyCreatedChannelsInteractor: GetNewlyCreatedChannelsInteractor,
    private val getFollowedChannelsInteractor: GetFollowedChannelsUseCase,
    private val followChannelInteractor: Lazy<FollowChannelInteractor>,
    private val unFollowChannelInteractor: Lazy<UnFollowChannelInteractor>,
    private val helper: SortingChannelsHelper,
    private val channelAnalytics: Lazy<ChannelAnalytics>,
    private val insertPublicChannelInteractor: Lazy<Interactor>,
    private val bipHealthAnalytics: Lazy<HealthAnalytics>
) : ViewModel() {
    /**
     * Holds the last launched fetch so getData can skip overlapping loads and Cancel can stop it;
     * it stays null until init runs getData.
     */
    private var dataFetchJob: Job? = null

    /**
     * Private source of the channel lists; only getData and updateState write to it, and both do
     * so through update.
     */
    private val mutableState: MutableStateFlow<ChannelsState> =
        MutableStateFlow<ChannelsState>(ChannelsState())

    val sharedValueFlowBuilder: SharedValueFlowBuilder = SharedValueFlowBuilder(200)

    /**
     * UNLIMITED capacity means send never suspends, so effects sent while nothing collects are
     * buffered rather than dropped.
     */
    private val uiEffectChannel: Channel<ChannelsUiEffect> = Channel<ChannelsUiEffect>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each effect to just one collector, so two collectors would split the
     * effects between them rather than both see each one.
     */
    val channelsURLEffect: Flow<ChannelsUiEffect> = uiEffectChannel.receiveAsFlow()
    /**
     * Same flow as channelsURLEffect under another name.
     */
    val effectFlow: Flow<ChannelsUiEffect> get() = channelsURLEffect

    /**
     * Eager sharing starts combining at once in viewModelScope, so a value exists before any
     * collector; it starts empty and not loading, and changes whenever either the list state or
     * the loading flag emits.
     */
    val state: StateFlow<ChannelsUiState> =
        combine(mutableState, sharedValueFlowBuilder.loadingFlow()) { channelsState, isLoading ->
            ChannelsUiState(channelsState, isLoading)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ChannelsUiState(ChannelsState(), false))

    fun onAction(action: ChannelsAction) {
        // Refresh reloads without the loader, so the lists update silently; if a fetch is still
        // active the refresh is skipped; actions not matched here are ignored.
        when (action) {
            is ChannelsAction.Refresh ->
                this.getData(false)

            is ChannelsAction.CreateChannelClicked -> {
                // The analytics object is cast down to its implementation to reach its tracker;
                // the event is sent in viewModelScope, so it does not run once the model is
                // cleared.
                viewModelScope.launch {
                    ((channelAnalytics.get() as ChannelAnalyticsImpl).tracker as AnalyticsTracker)
                        .sendEvent("NewChannel", true)
                }
            }
            is ChannelsAction.ToggleSubscription -> {
                val channelItem = action.item
                // A SUBSCRIBER item is unfollowed; any other status is followed.
                if (action.item.subscribed == SubscribeStatus.SUBSCRIBER) {
                    // Unfollow is addressed by channel id and title, whereas follow below uses the
                    // channel url.
                    unFollowChannelInteractor.get().executeFlow(
                        UnFollowChannelRequest(channelItem.channelId, channelItem.title)
                    )
                        .onStart {
                            // The loader starts when the flow is collected; on success it is not
                            // stopped here but by insertPublicChannel, which ends it on its own
                            // Success or Error.
                            sharedValueFlowBuilder.startLoading()
                        }.onEach { asResult ->
                            asResult.onSuccess {
                                // Example: a subscribed item with subsCount 12 becomes
                                // NON_SUBSCRIBER with 11 in the lists that updateState rewrites.
                                updateSubscription(channelItem, SubscribeStatus.NON_SUBSCRIBER)
                                // After unfollowing, the channel is saved locally and, if that
                                // succeeds, the screen navigates to it.
                                insertPublicChannel(channelItem, shouldAddLoader = false)
                            }
                            // On failure the loader is stopped first, then the error is routed; a
                            // connection error effect carries false here.
                            asResult.onFailure { t ->
                                sharedValueFlowBuilder.stopLoading()
                                handleError(t,
                                    false
                                ) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnUnSubscribeChannelError(t, "MainChannelsViewModel")) }
                            }
                        }.launchIn(viewModelScope)
                } else {
                    followChannelInteractor.get().executeFlow(
                        FollowChannelRequest(
                            channelItem.url
                        )
                    ).onStart {
                        sharedValueFlowBuilder.startLoading()
                    }.onEach { asResult ->
                        asResult.onSuccess {
                            // The count goes up by one, e.g. 7 becomes 8, before the loader stops
                            // and navigation fires.
                            updateSubscription(channelItem, SubscribeStatus.SUBSCRIBER)
                            sharedValueFlowBuilder.stopLoading()
                            // The jid for navigation is derived from the channel id alone.
                            val jid = JidUtils.getChannelJabberId(channelItem.channelId)
                            submitUiEffect(
                                ChannelsUiEffect.Navigate(
                                    jid
                                )
                            )
                        }
                        // Mirrors the unfollow failure path but reports a subscribe-specific
                        // health event.
                        asResult.onFailure { th ->
                            sharedValueFlowBuilder.stopLoading()
                            handleError(th,
                                addLoader = false
                            ) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnSubscribeChannelError(th, "MainChannelsViewModel")) }
                        }
                    }.launchIn(viewModelScope)
                }
            }

            is ChannelsAction.InsertPublic -> {
                // A direct insert shows its own loader, unlike the unfollow path, which reuses the
                // loader it already started.
                insertPublicChannel(action.item, shouldAddLoader = true)
            }

            is ChannelsAction.Cancel -> {
                // Stops only the list fetch; follow, unfollow and insert flows are launched
                // without a stored job and keep running.
                dataFetchJob?.cancel()
            }
            else -> Unit
        }
    }

    /**
     * Rebuilds the item with the new status and its count moved by one in either direction; no
     * bounds are applied, so 0 becomes -1 on unfollow.
     */
    private fun updateSubscription(item: ChannelListItem, subscribe: SubscribeStatus) {
        val updatedItem = item.copy(
            subsCount = if (subscribe == SubscribeStatus.SUBSCRIBER) item.subsCount + 1 else item.subsCount - 1,
            subscribed = subscribe
        )
        updateState(updatedItem)
    }

    /**
     * Rewrites the three carousel lists with the updated item and recomputes publics from a fresh
     * followed-channel fetch, all inside one update of mutableState.
     */
    private fun updateState(updatedItem: ChannelListItem) {
        viewModelScope.launch {
            this@MainChannelsViewModel.mutableState.update { currentState ->
                val popular = org.bouncycastle.pqc.crypto.util.ChannelListUpdate.replaceChannel(updatedItem, currentState.popular)
                // Each list is passed together with the updated item to replaceChannel; followed
                // and isLoaded keep their current values.
                val suggested = org.bouncycastle.pqc.crypto.util.ChannelListUpdate.replaceChannel(updatedItem, currentState.suggested)
                val newlyCreated = org.bouncycastle.pqc.crypto.util.ChannelListUpdate.replaceChannel(updatedItem, currentState.newlyCreated)
                // If the followed-channel fetch fails, this list stays empty and the current
                // publics are kept.
                val followedChannels = ArrayList<FollowedChannel>()
                // The fresh fetch decides publics; its error is reported as in getData, but with
                // addLoader false.
                val followedResult = getFollowedChannelsInteractor.execute()
                    .onSuccess { followedChannels.addAll(it) }
                    .onFailure { throwable ->
                        handleError(throwable, addLoader = false) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnGetFollowedChannelsError(throwable, "MainChannelsViewModel")) }
                    }
                // Only receivers and publishers count as publics, matching the filter in getData,
                // so owned channels never appear here.
                val publics = if (followedResult.isFailure) currentState.publics else helper.sortChannels(
                    followedChannels.filter { it.role == Role.RECEIVER || it.role == Role.PUBLISHER }
                )
                currentState.copy(
                    popular = popular,
                    suggested = suggested,
                    newlyCreated = newlyCreated,
                    publics = publics
                )
            }
        }
    }

    /**
     * Runs after every property above is initialised, so getData can use mutableState and the
     * loader; the first load shows the loader.
     */
    init {
        getData(true)
    }

    /**
     * Saves the item through the generic Interactor and navigates to it on success; result types
     * other than Error and Success are ignored.
     */
    private fun insertPublicChannel(item: ChannelListItem, shouldAddLoader: Boolean) {
        insertPublicChannelInteractor.get().invokeFlow(
            InsertPublicChannelRequest(item)
        ).onStart {
            // shouldAddLoader is false when an earlier step already started the loader, which
            // keeps start and stop calls paired.
            if (shouldAddLoader) {
                sharedValueFlowBuilder.startLoading()
            }
        }.onEach {
            when (it) {
                is Interactor.Error -> {
                    sharedValueFlowBuilder.stopLoading()
                    // The health event here carries only the error, unlike the other reports,
                    // which also pass this class's name.
                    handleError(it.error, false) {
                        (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnLocalSaveChannelError(it.error))
                    }
                }
                is Interactor.Success -> {
                    sharedValueFlowBuilder.stopLoading()
                    val jid = JidUtils.getChannelJabberId(item.channelId)
                    submitUiEffect(ChannelsUiEffect.Navigate(jabberId = jid))
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Fetches all four sources one after another in one job; each failing source is reported and
     * replaced by an empty list, so one failure does not block the others.
     */
    private fun getData(addLoader: Boolean) {
        // A job that is still active wins: a second call returns at once, even if it asked for the
        // loader. Finished or cancelled jobs are replaced.
        dataFetchJob?.takeIf { it.isActive }?.let { return } // Already running, skip

        dataFetchJob = viewModelScope.launch {
            if (addLoader) {
                sharedValueFlowBuilder.startLoading()
            }
            // The finally block stops the loader started above even when handleError rethrows a
            // cancellation.
            try {

            val popularList = getPopularChannelsInteractor.execute()
                .onFailure { throwable ->
                    handleError(throwable, addLoader = true) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnGetPopularChannelsError(throwable, "MainChannelsViewModel")) }
                }
                .getOrDefault(emptyList())

            // At most the first 10 popular channels are kept: 25 fetched gives 10, 4 fetched gives
            // all 4, and none gives an empty list.
            val popularSubList: List<ChannelListItem> = popularList.subList(
                0,
                minOf(popularList.size, 10)
            )

            val suggestedList = getSuggestedChannelsInteractor.execute()
                .onFailure { throwable ->
                    handleError(throwable, addLoader = true) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnGetSuggestedChannelsError(throwable, "MainChannelsViewModel")) }
                }
                .getOrDefault(emptyList())

            // Suggested channels are sorted by channelId before the first 10 are taken, so the ten
            // shown follow id order rather than the order they arrived in.
            val suggestedSubList = suggestedList.sortedBy { it.channelId }.subList(
                0,
                minOf(suggestedList.size, 10)
            )

            val newlyCreatedList = getNewlyCreatedChannelsInteractor.execute()
                .onFailure { throwable ->
                    handleError(throwable, addLoader = true) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnGetNewlyCreatedChannelsError(throwable, "MainChannelsViewModel")) }
                }
                .getOrDefault(emptyList())

            // Newly created channels allow up to 20, twice the limit of the other carousels.
            val newlyCreatedSubList = newlyCreatedList.subList(
                0,
                minOf(newlyCreatedList.size, 20)
            )

            val allFollowedChannels = getFollowedChannelsInteractor.execute()
                .onFailure { exception ->
                    handleError(exception, addLoader = true) { (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(ChannelHealth.OnGetFollowedChannelsError(exception, "MainChannelsViewModel")) }
                }
                .getOrDefault(emptyList())

            // Owned channels become OwnedChannelItem rows sorted by the CREATED date comparator;
            // with no owners, takeUnless yields null and orEmpty gives an empty list.
            val ownedChannelItems = allFollowedChannels.filter { it.role == Role.OWNER }.takeUnless { it.isEmpty() }?.run {
                sortedWith(helper.comparator(type = SortingChannelsHelper.DateType.CREATED))
            }.orEmpty().map { followedChannel ->
                OwnedChannelItem(
                    followedChannel.channelId,
                    followedChannel.url,
                    followedChannel.title,
                    followedChannel.description,
                    followedChannel.creationDate,
                    followedChannel.modificationDate,
                    followedChannel.subscriptionEnabled,
                    followedChannel.creator,
                    followedChannel.image,
                    followedChannel.subsCount,
                    followedChannel.sign,
                    followedChannel.publisherCount,
                    followedChannel.outcastCount,
                    followedChannel.adminCount,
                    followedChannel.role,
                    followedChannel.subsDate,
                    followedChannel.public
                )
            }

            // The "create channel" entry always leads the owned channels
            val publisherChannels = listOf<ChannelAdapterItem>(CreateChannelItem, *ownedChannelItems.toTypedArray())

            // Uses the same receiver and publisher filter as updateState, so both places build
            // publics alike.
            val followedChannelsList = allFollowedChannels.filter { it.role == Role.RECEIVER || it.role == Role.PUBLISHER }

            val publics = helper.sortChannels(followedChannelsList)

            // All lists are written in one update with isLoaded true, so the UI sees them
            // together; failed sources appear as empty lists.
            mutableState.update {
                it.copy(
                    isLoaded = true,
                    popular = popularSubList,
                    suggested = suggestedSubList,
                    newlyCreated = newlyCreatedSubList,
                    publics = publics,
                    followed = publisherChannels
                )
            }

            } finally {
                if (addLoader) {
                    sharedValueFlowBuilder.stopLoading()
                }
            }
        }
    }

    /**
     * Sorts errors into three cases, checked in order: connection errors first, then cancellation,
     * then anything else.
     */
    private fun handleError(throwable: Throwable, addLoader: Boolean, onUnknownException: () -> Unit) {
        when {
            // This case only logs and emits ConnectionError carrying addLoader; no health report
            // is sent.
            ActivityComponentLocator.connectionError(throwable) -> {
                AppLogger.error(TAG, "connectionError", throwable)
                submitUiEffect(ChannelsUiEffect.ConnectionError(addLoader))
            }

            // Rethrowing lets the surrounding coroutine end as cancelled rather than carry on with
            // an empty list.
            throwable is CancellationException -> {
                AppLogger.info(TAG, "handleError, job was cancelled")
                throw throwable
            }
            else -> {
                // Only unknown errors run the health report callback, and it runs before the
                // generic Unknown effect.
                onUnknownException()
                submitUiEffect(ChannelsUiEffect.Unknown)
            }
        }
    }

    private fun submitUiEffect(effect: ChannelsUiEffect) {
        // Each effect is sent from its own coroutine, so this can be called from non-suspending
        // code such as the flow callbacks and handleError.
        viewModelScope.launch {
            uiEffectChannel.send(effect)
        }
    }

    companion object {
        /**
         * Tag used for every log line written by this class.
         */
        private const val TAG = "MainChannelsViewModel"
    }
}
