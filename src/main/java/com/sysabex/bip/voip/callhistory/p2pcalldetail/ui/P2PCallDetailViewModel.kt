/*
 * Backs the call detail screen for one contact. The starting ViewState comes from the
 * CallHistoryItemInfo saved under "P2P_CALL_DETAIL_ITEM", and each operation reads the contact's
 * jid from the current state. Use case flows are collected into CallDetailCollector or
 * BlockStateCollector instances built with this ViewModel. Dependencies are dagger Lazy providers,
 * so each one is created only on its first get(). The submit methods each emit from a new
 * viewModelScope coroutine, so callers need no coroutine of their own.
 */
package com.sysabex.bip.voip.callhistory.p2pcalldetail.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.voip.call.CallManager as CallStateManager
import com.sysabex.bip.data.PhoneNumberUtils
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.bip.voip.callhistory.p2pcalldetail.UiEffects
import com.sysabex.bip.voip.callhistory.p2pcalldetail.Action
import com.sysabex.bip.voip.callhistory.p2pcalldetail.BlockStateChanged
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PDetailAnalytics
import com.sysabex.bip.voip.callhistory.p2pcalldetail.UiEffect
import com.sysabex.bip.voip.callhistory.p2pcalldetail.ViewState
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.ChangeBlockStateParams
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.ChangeBlockStateUseCase
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.DeleteCallLogParams
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.DeleteCallLogUseCase
import com.sysabex.bip.voip.callhistory.p2pcalldetail.domain.GetP2PCallLogUseCase
import com.sysabex.biputil.AppDispatchers
import dagger.Lazy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class P2PCallDetailViewModel(
	savedStateHandle: SavedStateHandle,
	private val p2PCallLogProvider: Lazy<GetP2PCallLogUseCase>,
	private val deleteCallLogProvider: Lazy<DeleteCallLogUseCase>,
	private val changeBlockStateProvider: Lazy<ChangeBlockStateUseCase>,
	private val callManagerProvider: Lazy<CallStateManager>,
	private val p2PDetailAnalyticsProvider: Lazy<P2PDetailAnalytics>,
	private val coroutineDispatchers: AppDispatchers
) : ViewModel() {

	/**
	 * If the saved handle has no item under that key, callHistoryItemInfo is null, jid is null,
	 * and every jid-based method below returns early or reports an invalid number.
	 */
	val viewStateFlow = MutableStateFlow(ViewState(items = emptyList(), callHistoryItemInfo = savedStateHandle.get<CallHistoryItemInfo>("P2P_CALL_DETAIL_ITEM")))
	/**
	 * Has no replay, so an action emitted while no collector is subscribed is dropped.
	 */
	private val pendingActionsFlow = MutableSharedFlow<Action>()
	/**
	 * Has no replay either, so effects emitted while the screen is not collecting are lost.
	 */
	val uiEffectsFlow = MutableSharedFlow<UiEffect>()

	init {
		viewModelScope.launch {
			// Runs for the whole life of viewModelScope. This flow is handled with the int 2,
			// while call log loads use 1 and deletion uses 0.
			pendingActionsFlow.collect(CallDetailCollector(this@P2PCallDetailViewModel, 2))
		}

		// The first call log load runs on the io dispatcher and takes one reading of jid when it
		// starts.
		viewModelScope.launch(coroutineDispatchers.io) {
			val jid = jid
			if (jid != null) {
				p2PCallLogProvider.get()(jid)
					.collect(CallDetailCollector(this@P2PCallDetailViewModel, 1))
			}
		}
	}

	/**
	 * Read again on every access, so a new ViewState with a different item changes the jid that
	 * later calls use.
	 */
	val jid: String?
		get() {
			return viewStateFlow.value.callHistoryItemInfo?.jid
		}

	fun submitUIEffect(uiEffect: UiEffect) {
		viewModelScope.launch {
			uiEffectsFlow.emit(uiEffect)
		}
	}

	fun submitAction(action: Action) {
		viewModelScope.launch {
			pendingActionsFlow.emit(action)
		}
	}

	fun submitViewState(viewState: ViewState) {
		viewModelScope.launch {
			// A StateFlow skips a value equal to the current one, so submitting an identical
			// ViewState does not notify collectors.
			viewStateFlow.emit(viewState)
		}
	}

	fun deleteCallLogsByJid(jid: String) {
		viewModelScope.launch {
			// Runs on viewModelScope's default dispatcher, unlike the loads, which switch to io.
			deleteCallLogProvider.get()(DeleteCallLogParams(jid))
				.collect(
					CallDetailCollector(
						this@P2PCallDetailViewModel,
						0
				)
				)
		}
	}

	fun changeBlockedState(doBlock: Boolean, jid: String) {
		viewModelScope.launch {
			changeBlockStateProvider.get()(ChangeBlockStateParams(doBlock, jid))
				// On failure, still emit the block state effect
				.catch {
					submitUIEffect(BlockStateChanged)
				}
				.collect(
					BlockStateCollector(
						this@P2PCallDetailViewModel, doBlock, jid
					)
				)
		}
	}

	/** Reads the contact's calls again (the screen's loader saw the call log change). */
	internal fun loadCallLog() {
		// Checked before launching, so a null jid starts no coroutine.
		val jid = jid ?: return
		viewModelScope.launch(coroutineDispatchers.io) {
			p2PCallLogProvider.get()(jid).collect(CallDetailCollector(this@P2PCallDetailViewModel, 1))
		}
	}

	fun startAudioCall() = startCall(false)

	fun startVideoCall() = startCall(true)

	/** Calls the contact from the call detail screen; no jid: an invalid number, a hidden number: it can't be called. */
	private fun startCall(video: Boolean) {
		val jid = jid
		if (jid == null || com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.E(jid)) {
			submitUIEffect(UiEffects.InvalidPhoneNumberMessage)
			return
		}
		when {
			PhoneNumberUtils.isAnonymous(viewStateFlow.value.callInfo?.rawNumber) -> submitUIEffect(UiEffects.ShowUnknownNumberError)
			else -> {
				p2PDetailAnalyticsProvider.get().callStarted(video)
				// Video calls pass the string "video" and audio calls pass null.
				callManagerProvider.get().startCall(jid, CallOrigin.CALL_HISTORY, if (video) "video" else null)
			}
		}
	}

	fun blockCallUser() = changeBlockState(true)

	fun unblockCallUser() = changeBlockState(false)

	private fun changeBlockState(doBlock: Boolean) {
		val jid = jid ?: return
		// Analytics is recorded before the change runs, whether or not it succeeds.
		p2PDetailAnalyticsProvider.get().blockChanged(doBlock)
		changeBlockedState(doBlock, jid)
	}

	/** Removes the contact's calls from the call log (the screen then closes); trackEvent: count it in the analytics. */
	fun deleteCallingListItem(trackEvent: Boolean) {
		val jid = jid ?: return
		// The analytics event is sent before the delete is launched.
		if (trackEvent) p2PDetailAnalyticsProvider.get().historyRemoved()
		deleteCallLogsByJid(jid)
	}
}
