/*
 * Holds the followed-channels screen state: it loads followed channels from a use case, keeps only
 * receiver and publisher roles, prepares them through the helper, and combines that list with a
 * loading flag into one state flow. User actions go into a shared flow that a single collector,
 * started in init, handles one at a time. Unfollow runs its own flow and removes the item locally
 * on success. One-shot effects such as navigation and error messages go out through an unbounded
 * channel. Errors are sorted into network, cancellation (rethrown) and other (reported to health
 * analytics).
 */
package com.sysabex.channels.ui.viewmodel.followedchannels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.ChannelHealth
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.biputil.ui.util.SharedValueFlowBuilder
import com.sysabex.channels.domain.usecases.GetFollowedChannelsUseCase
import com.sysabex.channels.domain.usecases.UnFollowChannelInteractor
import com.sysabex.channels.domain.usecases.UnFollowChannelRequest
import com.sysabex.channels.helpers.ChannelHelper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.channel.entities.FollowedChannel
import com.sysabex.entities.channel.entities.Role
import dagger.Lazy
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FollowedChannelsViewModel(
    private val getFollowedChannelsInteractor: GetFollowedChannelsUseCase,
    private val unFollowChannelInteractor: Lazy<UnFollowChannelInteractor>,
    private val helper: ChannelHelper,
    private val bipHealthAnalytics: Lazy<HealthAnalytics>
) : ViewModel() {
    /**
     * Remembers the running fetch so getFollowedChannels can skip starting another while it is
     * still active.
     */
    private var fetchJob: Job? = null

    /**
     * No replay or buffer, so an action emitted while nothing collects is dropped; the collector
     * is started in init for that reason.
     */
    private val actions = MutableSharedFlow<FollowedChannelsAction>()

    /**
     * The unlimited buffer means send never suspends, so effects queue up while no screen
     * collects. receiveAsFlow hands each effect to just one collector.
     */
    private val uiEffects = Channel<FollowedChannelsUiEffect>(Channel.UNLIMITED)
    val uiEffectsFlow = uiEffects.receiveAsFlow()

    private val channelsState = MutableStateFlow(listOf<FollowedChannel>())
    private val loader = SharedValueFlowBuilder(200)

    /**
     * Eagerly starts collecting at construction, so state.value stays current even without
     * subscribers; it starts as an empty list, not loading.
     */
    val state = combine(channelsState, loader.flow()) { channels, isLoading ->
        FollowedChannelsState(channels, isLoading)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FollowedChannelsState(listOf(), false))

    init {
        // Launched before the first fetch so actions are collected from the start.
        viewModelScope.launch {
            actions.collect(::handleAction)
        }
        getFollowedChannels(addLoader = true)
    }

    fun getFollowedChannels(addLoader: Boolean) {
        val prevJob = fetchJob
        // A second call during an active fetch is ignored entirely, including its addLoader value.
        if (prevJob?.isActive == true) {
            return
        }

        // Each result the use case emits replaces the whole list. The loader is touched only when
        // addLoader is true, so a retry refreshes without showing it.
        fetchJob = getFollowedChannelsInteractor(Unit).onStart {
            if (addLoader) {
                loader.show()
            }
        }.onEach { result ->
            result.onSuccess { channels ->
                val filteredChannels = channels.filter { it.role == Role.RECEIVER || it.role == Role.PUBLISHER }
                if (addLoader) {
                    loader.hide()
                }
                val preparedChannels = helper.prepare(filteredChannels)
                // Example: channels with roles RECEIVER, PUBLISHER and any other role leave two
                // items, which are prepared and then replace the list.
                channelsState.update { preparedChannels }
            }

            result.onFailure {
                if (addLoader) {
                    loader.hide()
                }

                // handleError rethrows cancellation, which ends this collection.
                handleError(it) {
                    bipHealthAnalytics.get().track(ChannelHealth.OnGetFollowedChannelsError(it, "FollowedChannelsVM"))
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun handleAction(action: FollowedChannelsAction) {
        when (action) {
            is FollowedChannelsAction.OpenChannel -> {
                val jid = JidUtils.getChannelJabberId(action.channel)
                submitUiEffect(OpenChatWithJid(jid))
            }
            is FollowedChannelsAction.UnfollowClicked -> {
                val item = action.channel
                // Runs in its own launched flow, so the action collector is free for the next
                // action while the unfollow is in progress. The loader is always shown here,
                // whatever addLoader was for fetching.
                unFollowChannelInteractor.get()(
                    UnFollowChannelRequest(item.channelId, item.title)
                ).onStart { loader.show() }.onEach { result ->
                    result.onSuccess {
                        loader.hide()
                        val channels = channelsState.value.toMutableList()
                        // Removal goes by equality with the clicked item; if the list has since
                        // been replaced by an unequal copy, nothing is removed.
                        channels.remove(item)
                        channelsState.update { channels }
                        // Example: unfollowing the last of one channel leaves an empty list and
                        // sends EmptyStateEffect.
                        if (channels.isEmpty()) {
                            submitUiEffect(EmptyStateEffect)
                        }
                    }

                    result.onFailure {
                        loader.hide()

                        handleError(it) {
                            bipHealthAnalytics.get().track(ChannelHealth.OnUnSubscribeChannelError(it, "FollowedChannelsVM"))
                        }
                    }
                }.launchIn(viewModelScope)
            }
            FollowedChannelsAction.RetryAction -> {
                // Refreshes without the loader; does nothing if a fetch is still running.
                getFollowedChannels(addLoader = false)
            }
            // The screen's actions: a confirmed unfollow names the channel by its id, back closes the screen.
            is UnfollowRequested -> channelsState.value.firstOrNull { it.channelId == action.channelId }
                ?.let { handleAction(FollowedChannelsAction.UnfollowClicked(it)) }
            CloseView -> submitUiEffect(NavigateBack)
        }
    }

    private fun handleError(error: Throwable, reportError: () -> Unit) {
        when {
            // The network check comes first, so a network error is logged and shown but never
            // reported.
            ActivityComponentLocator.isNetworkError(error) -> {
                AppLogger.error("FollowedChannelsVM", "connectionError", error)
                submitUiEffect(ConnectionErrorEffect)
            }
            error is CancellationException -> {
                AppLogger.debug("FollowedChannelsVM", "handleError, job was cancelled")
                // Rethrown so coroutine cancellation propagates instead of being shown as an
                // error.
                throw error
            }
            else -> {
                // Only errors that are neither network nor cancellation reach analytics and the
                // generic message.
                reportError.invoke()
                submitUiEffect(GenericErrorEffect)
            }
        }
    }

    fun submitAction(action: FollowedChannelsAction) {
        // Launched so callers need not suspend; emit waits until the collector takes the action.
        viewModelScope.launch {
            actions.emit(action)
        }
    }

    private fun submitUiEffect(effect: FollowedChannelsUiEffect) {
        viewModelScope.launch {
            uiEffects.send(effect)
        }
    }
}
