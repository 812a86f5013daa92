/*
 * Backs a sticker-pack info screen: it reads the pack id and a send permission from saved
 * arguments, observes that pack, and publishes the result as a state flow plus one-off UI effects.
 * User input arrives through submitAction, is queued on a shared flow, and is handled in order by
 * a single collector started in init. That collector updates state or calls the add, remove,
 * delete and deeplink interactors. Button handling reads buttonActionType and selectedSticker from
 * the current state, so it relies on the pack observer and the details action having run first.
 */
package com.sysabex.bip.stickers.search.pack.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.analytics.health.event.StickersHealth
import com.sysabex.bip.analytics.health.impl.HealthAnalyticsImpl
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stickers.analytics.StickersAnalytics
import com.sysabex.bip.stickers.analytics.StickersAnalyticsProvider
import com.sysabex.bip.stickers.data.entity.StickerSearchItem
import com.sysabex.bip.stickers.domain.AddPackInteractor
import com.sysabex.bip.stickers.domain.AddPackRequest
import com.sysabex.bip.stickers.domain.CreateStickerPackDeeplinkInteractor
import com.sysabex.bip.stickers.domain.DeleteStickerPackInteractor
import com.sysabex.bip.stickers.domain.DeleteStickerPackRequest
import com.sysabex.bip.stickers.domain.ObserveStickerPackInteractor
import com.sysabex.bip.stickers.domain.RemoveStickerPacksInteractor
import com.sysabex.bip.stickers.domain.RemoveStickerPacksRequest
import dagger.Lazy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StickerPackInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val observeStickerPackInteractor: ObserveStickerPackInteractor,
    private val addPackInteractor: AddPackInteractor,
    private val removeStickerPacksInteractor: RemoveStickerPacksInteractor,
    private val createStickerPackDeeplinkInteractor: CreateStickerPackDeeplinkInteractor,
    private val deleteStickerPackInteractor: DeleteStickerPackInteractor,
    private val analytics: Lazy<StickersAnalyticsProvider>
) : ViewModel() {

    /**
     * Single source of screen state; the pack observer and the action collector both replace it
     * through copy, so each write keeps every field it does not name.
     */
    private val state = MutableStateFlow(StickerPackInfoState.Initial)
    val readOnlyState = state.asStateFlow()

    /**
     * With no replay, effects emitted while nothing collects uiEffectsFlow are dropped; the
     * 100-slot extra buffer only keeps emit from suspending behind slow collectors.
     */
    private val uiEffects = MutableSharedFlow<StickerPackInfoUiEffect>(extraBufferCapacity = 100)
    val uiEffectsFlow = uiEffects.asSharedFlow()

    /**
     * Has no buffer, so each emit suspends until the collector started in init has received the
     * action; submitAction hides this by emitting from its own coroutine.
     */
    private val actions = MutableSharedFlow<StickerPackInfoAction>()

    private val allowedToSendSticker: Boolean

    init {
        // Both arguments are required: a missing key makes the !! throw a NullPointerException
        // while the view model is being built.
        val stickerPackId = savedStateHandle.get<String>("ARG_STICKER_PACK_ID")!!
        allowedToSendSticker = savedStateHandle.get<Boolean>("ARG_ALLOWED_TO_SEND_STICKER")!!
        AppLogger.log(TAG, "init: stickerPackId = $stickerPackId, allowedToSendSticker = $allowedToSendSticker")

        viewModelScope.launch {
            state.collect { }
        }

        // The id must be set on the interactor's params before observe() is collected below, so
        // the observed stream is for this pack.
        observeStickerPackInteractor.params.set(stickerPackId)

        viewModelScope.launch {
            observeStickerPackInteractor.observe().collect { response ->
                if (response.isFailed) {
                    // On failure the pack and any selected sticker are cleared, so later button
                    // and copy-link handling find no pack.
                    state.value = state.value.copy(
                        stickerPackItem = null,
                        selectedSticker = null,
                        isError = true,
                        errorMessage = ""
                    )
                    submitUiEffect(ShowErrorEffect(failed = true))
                } else {
                    // Each successful response also emits a hide signal for the error UI, even
                    // when the pack itself is null.
                    submitUiEffect(ShowErrorEffect(failed = false))

                    if (response.stickerPackItem != null) {
                        val buttonActionType = getButtonActionType(
                            searchedStickerPack = response.stickerPackItem,
                            allowedToSendSticker = allowedToSendSticker
                        )
                        if (AppLogger.isDebugEnabled) AppLogger.debug(TAG, "stickerPackInfo = $response")
                        // Every loaded pack fills visibleStickers with its stickers.
                        state.value = state.value.copy(
                            stickerPackItem = response.stickerPackItem,
                            visibleStickers = response.stickerPackItem.stickers,
                            buttonActionType = buttonActionType,
                            isError = false,
                            errorMessage = ""
                        )
                    } else {
                        // With no pack and no failure, only stickerPackItem is cleared;
                        // visibleStickers, buttonActionType and selectedSticker keep whatever an
                        // earlier response set.
                        state.value = state.value.copy(
                            stickerPackItem = null,
                            isError = false,
                            errorMessage = response.stickerPackItem?.packInfo?.description
                                ?: ""
                        )
                    }
                }
            }
        }

        viewModelScope.launch {
            actions.collect { action ->
                when (action) {
                    StickerPackInfoAction.ON_SHOW_MORE_CLICKED -> {
                        // Expands the grid to the full sticker list of the loaded pack, or to an
                        // empty list when no pack is loaded.
                        state.value = state.value.copy(
                            visibleStickers = state.value.stickerPackItem?.stickers.orEmpty()
                        )
                    }

                    is StickerPackInfoAction.OnActionButtonClicked -> {
                        onActionButtonClicked(entity = action.entity)
                    }

                    is StickerPackInfoAction.OnShowStickerDetails -> {
                        // Stores the tapped sticker so a later SEND_STICKER click knows what to
                        // send, then opens its details.
                        state.update {
                            it.copy(selectedSticker = action.entity)
                        }
                        submitUiEffect(StickerDetailsEffect(action.entity))
                    }

                    StickerPackInfoAction.OnCopyLinkClicked -> {
                        onCopyLinkClicked()
                    }
                }
            }
        }
    }

    /**
     * Each action is emitted from a new coroutine, so callers never suspend even though the
     * actions flow has no buffer.
     */
    fun submitAction(action: StickerPackInfoAction) {
        viewModelScope.launch {
            actions.emit(action)
        }
    }

    fun submitUiEffect(effect: StickerPackInfoUiEffect) {
        viewModelScope.launch {
            uiEffects.emit(effect)
        }
    }

    private fun onActionButtonClicked(entity: StickerSearchItem) {
        viewModelScope.launch {
            // The branch is chosen from the state at the moment this coroutine runs, not from the
            // state when the click was submitted.
            when (state.value.buttonActionType) {
                ButtonActionType.ADD_PACK -> {
                    // The chosen pack is wrapped in a one-item list paired with a null position,
                    // and send is true.
                    addPackInteractor.execute(
                        AddPackRequest(
                            stickerPacksWithPosition = listOf(entity.packInfo.stickerPack to null),
                            send = true
                        )
                    )
                }

                ButtonActionType.REMOVE_PACK -> {
                    removeStickerPacksInteractor.execute(RemoveStickerPacksRequest(listOf(entity.packInfo.stickerPack.id)))
                }

                ButtonActionType.DELETE_PACK -> {
                    deleteStickerPackInteractor.execute(DeleteStickerPackRequest(entity.packInfo.stickerPack.id))
                    // Dismiss is emitted only after execute returns, because the call suspends
                    // this coroutine.
                    submitUiEffect(StickerPackInfoEffect.Dismiss)
                }

                ButtonActionType.SEND_STICKER -> {
                    // Needs a sticker stored earlier by OnShowStickerDetails; without one, a
                    // health error event is sent instead, and the two casts in that path throw
                    // ClassCastException if the provided objects are other types.
                    state.value.selectedSticker?.let { sticker ->
                        submitUiEffect(StickerDetailsEffect(sticker))
                        submitUiEffect(StickerPackInfoEffect.DismissStickerDetails)
                        submitUiEffect(StickerPackInfoEffect.Dismiss)
                        submitUiEffect(SendStickerEffect(sticker))

                        // Clear the selected sticker
                        state.value = state.value.copy(selectedSticker = null)
                    } ?: run {
                        ((analytics.get() as StickersAnalytics).healthAnalytics.get() as HealthAnalyticsImpl).sendEvent(
                            StickersHealth.StickerSendError(
                                "sticker or pack is null"
                            )
                        )
                    }
                }

                else -> Unit
            }
        }
    }

    private fun onCopyLinkClicked() {
        viewModelScope.launch {
            // Throws a NullPointerException if the copy action runs before a pack has loaded or
            // after a failure cleared it.
            val stickerPack = state.value.stickerPackItem?.packInfo?.stickerPack!!
            val deeplinkUrl = createStickerPackDeeplinkInteractor.createDeeplink(stickerPack)
            // The effect carries both the generated link and the pack it was built from.
            submitUiEffect(CopyLinkEffect(deeplinkUrl, stickerPack))
        }
    }

    companion object {
        private const val TAG = "StickerPackInfoViewMode"
    }
}
