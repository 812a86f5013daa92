package com.sysabex.channels.ui.viewmodel.allchannels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.ChannelHealth
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.channels.domain.usecases.FollowChannelInteractor
import com.sysabex.channels.domain.usecases.FollowChannelRequest
import com.sysabex.channels.domain.usecases.GetChannelListInteractor
import com.sysabex.channels.domain.usecases.InsertPublicChannelRequest
import com.sysabex.channels.domain.usecases.UnFollowChannelInteractor
import com.sysabex.channels.domain.usecases.UnFollowChannelRequest
import com.sysabex.channels.ui.dialogfragment.ChannelDialogLauncher
import com.sysabex.channels.ui.viewmodel.newchannels.ChannelType
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.SubscribeStatus
import com.sysabex.interactors.Interactor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** What the "see all" page asks of its view model. */
sealed interface AllChannelsAction

/** The page came to the front (or the connection dialog's retry): the list is read again. */
object ScreenResumed : AllChannelsAction

/** A card's picture: the channel's chat opens (its conversation made first). */
data class ChannelImageClick(val channelListItem: ChannelListItem) : AllChannelsAction

/** A card's button: follows the channel, or (already followed) asks first and unfollows on [ChannelUnfollowConfirm]. */
data class ChannelUnfollowRequest(val channelListItem: ChannelListItem) : AllChannelsAction

/** The unfollow question was confirmed: the channel it asked about is unfollowed. */
object ChannelUnfollowConfirm : AllChannelsAction

data class AllChannelsViewState(val isLoading: Boolean = false, val listItems: List<ChannelListItem> = emptyList())

/** What the view model tells the page once. */
interface AllChannelsUiEffect

data class ConnectError(val withRetry: Boolean) : AllChannelsUiEffect

object GenericError : AllChannelsUiEffect

data class NavigateToChannel(val channelListItem: ChannelListItem) : AllChannelsUiEffect

/**
 * The "see all" page of one channel list: the list named by the page's "channelType" argument (an index of
 * [ChannelType]; DEFAULT and a bad index read the popular channels), following and unfollowing from its cards.
 */
class AllChannelsViewModel(
    handle: SavedStateHandle,
    private val lists: Map<ChannelType, GetChannelListInteractor>,
    private val followChannelInteractor: dagger.Lazy<FollowChannelInteractor>,
    private val unFollowChannelInteractor: dagger.Lazy<UnFollowChannelInteractor>,
    private val insertPublicChannelInteractor: dagger.Lazy<Interactor>,
    private val bipHealthAnalytics: dagger.Lazy<HealthAnalytics>,
) : ViewModel() {
    private val type = ChannelType.entries.getOrNull(handle.get<Int>("channelType") ?: -1) ?: ChannelType.DEFAULT
    private val mutableState = MutableStateFlow(AllChannelsViewState())
    val state: StateFlow<AllChannelsViewState> = mutableState
    private val effects = Channel<AllChannelsUiEffect>(Channel.UNLIMITED)
    val uiEffectFlow: Flow<AllChannelsUiEffect> = effects.receiveAsFlow()

    fun submitAction(action: AllChannelsAction) {
        when (action) {
            ScreenResumed -> load()
            is ChannelImageClick -> open(action.channelListItem)
            is ChannelUnfollowRequest -> toggle(action.channelListItem)
            ChannelUnfollowConfirm -> ChannelDialogLauncher.takeAskedChannel()?.let { toggle(it) }
        }
    }

    private fun load() = viewModelScope.launch {
        mutableState.update { it.copy(isLoading = true) }
        val result = (lists[type] ?: lists.getValue(ChannelType.POPULAR)).execute()
        mutableState.update { it.copy(isLoading = false, listItems = result.getOrDefault(it.listItems)) }
        result.exceptionOrNull()?.let { error ->
            handleError(error, withRetry = true) {
                when (type) {
                    ChannelType.SUGGESTED -> ChannelHealth.OnGetSuggestedChannelsError(error, TAG)
                    ChannelType.NEWLY_CREATED -> ChannelHealth.OnGetNewlyCreatedChannelsError(error, TAG)
                    else -> ChannelHealth.OnGetPopularChannelsError(error, TAG)
                }
            }
        }
    }

    private fun open(item: ChannelListItem) = viewModelScope.launch {
        insertPublicChannelInteractor.get().invokeFlow(InsertPublicChannelRequest(item)).collect {
            when (it) {
                is Interactor.Success -> effects.send(NavigateToChannel(item))
                is Interactor.Error -> handleError(it.error, withRetry = false) { ChannelHealth.OnLocalSaveChannelError(it.error) }
                else -> Unit
            }
        }
    }

    private fun toggle(item: ChannelListItem) = viewModelScope.launch {
        mutableState.update { it.copy(isLoading = true) }
        val following = item.subscribed == SubscribeStatus.SUBSCRIBER
        val result: Result<Any> = if (following) {
            unFollowChannelInteractor.get().executeFlow(UnFollowChannelRequest(item.channelId, item.title)).first()
        } else {
            followChannelInteractor.get().executeFlow(FollowChannelRequest(item.url)).first()
        }
        mutableState.update { it.copy(isLoading = false) }
        result.onSuccess {
            val changed = item.copy(
                subscribed = if (following) SubscribeStatus.NON_SUBSCRIBER else SubscribeStatus.SUBSCRIBER,
                subsCount = if (following) item.subsCount - 1 else item.subsCount + 1,
            )
            mutableState.update { state ->
                state.copy(listItems = state.listItems.map { if (it.channelId == item.channelId) changed else it })
            }
            if (!following) effects.send(NavigateToChannel(changed))
        }.onFailure { error ->
            handleError(error, withRetry = false) {
                if (following) ChannelHealth.OnUnSubscribeChannelError(error, TAG) else ChannelHealth.OnSubscribeChannelError(error, TAG)
            }
        }
    }

    /** A connection failure asks to retry (when [withRetry]); any other is reported to health analytics and shown. */
    private suspend fun handleError(error: Throwable, withRetry: Boolean, report: () -> ChannelHealth) {
        when {
            error is CancellationException -> throw error
            ActivityComponentLocator.connectionError(error) -> effects.send(ConnectError(withRetry))
            else -> {
                (bipHealthAnalytics.get() as BipHealthAnalyticsImpl).report(report())
                effects.send(GenericError)
            }
        }
    }

    /** Makes the page's view model for its saved state (the "channelType" argument). */
    fun interface Factory {
        fun create(handle: SavedStateHandle): AllChannelsViewModel
    }

    private companion object {
        const val TAG = "AllChannelsViewModel"
    }
}
