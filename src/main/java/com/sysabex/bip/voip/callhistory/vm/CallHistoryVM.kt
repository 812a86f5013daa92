/*
 * Turns taps on call-history rows into call requests and drives the list's multi-select mode. A
 * tap on a row's call action arrives through offsetFlow, and the collector started in init picks a
 * call type from the row's stored type, then publishes the result through callStarting or
 * errorEvent. A plain row tap goes through onItemClick, which either toggles the row in
 * selectedItems while action mode is on, or opens call info. The UI reads state through the
 * observeX methods, each of which wraps one LiveData field in a new MediatorLiveData.
 */
package com.sysabex.bip.voip.callhistory.vm

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.widget.Toast
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import com.sysabex.bip.R
import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.bip.ui.search.delegates.SearchDelegateItem
import com.sysabex.bip.util.collection.CallItem
import com.sysabex.bip.utils.SingleLiveEvent
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallRequest
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.bip.voip.callhistory.vm.CallConfig
import com.sysabex.bip.voip.callhistory.vm.GroupCallConfig
import com.sysabex.bip.voip.api.domain.models.ConferenceStatus
import com.sysabex.data.util.JidUtils
import com.sysabex.data.util.NumberUtils
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.Sql.UserEntity
import com.sysabex.interactors.jid.GetUserNameByJidInteractor
import com.sysabex.repositories.AccountRepository
import dagger.Lazy
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.biputil.strings.StringUtils

/**
 * Both dependencies are dagger Lazy, so the account repository and the user-name interactor are
 * only built on their first get() call.
 */
open class CallHistoryVM @Inject constructor(
    val context: Context,
    internal val userRepository: Lazy<AccountRepository>,
    private val getUserNameByJidInteractor: Lazy<GetUserNameByJidInteractor>
) : ViewModel() {


    /**
     * Keyed by SearchItem.uniqueId(), so selecting the same item twice keeps one entry. The map is
     * changed in place, so callers must call setValue again for observers to see the change.
     */
    val selectedItems = MutableLiveData<ConcurrentHashMap<String, SearchItem>>(ConcurrentHashMap())
    private val actionMode = MutableLiveData<Boolean>()
    val actionModeTitle = MutableLiveData<String>()
    val actionModeConfig = MutableLiveData<Any?>()
    val fabConfig = MutableLiveData<Any?>()

    private val offset = MutableLiveData<Any?>()
    /**
     * With one extra buffer slot and DROP_OLDEST, an emit never suspends the sender. While the
     * collector is busy, for example suspended in the IO lookup below, at most one click waits,
     * and a newer click replaces it.
     */
    val offsetFlow = MutableSharedFlow<CallClickEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Set to true when deselecting the last item ends action mode.
     */
    var selectionEmptied = true
    /**
     * When false, onItemClick ignores every tap, including selection toggles.
     */
    var clickEnabled = true

    /**
     * Sending through callStarting means each CallConfig reaches observers once, so an outgoing
     * call is not started again on reconfiguration.
     */
    fun startCall(config: CallConfig) {
        callStarting.value = CallItem(config)
    }

    val callStarting = SingleLiveEvent<CallItem>()
    val pendingEvent = SingleLiveEvent<CallItem>()
    val infoOpening = SingleLiveEvent<CallItem>()
    val inputClearing = SingleLiveEvent<CallItem>()
    val appBarExpanding = SingleLiveEvent<CallItem>()

    val callStateUpdating = SingleLiveEvent<Boolean>()
    val callStateUpdateFinished = SingleLiveEvent<CallItem>()
    val errorEvent = SingleLiveEvent<CallItem>()

    /**
     * Sets callStateUpdating to false right away, then runs the suspend refresh on viewModelScope
     * without waiting for it.
     */
    fun updateCallDisplayedState() {
        callStateUpdating.value = false
        viewModelScope.launch {
            updateCallDisplayedStateSuspend()
        }
    }

    /**
     * Computed once on first access and then reused.
     */
    private val userEntityProjection by lazy {
        listOf(
            UserEntity::id,
            UserEntity::jid,
            UserEntity::rawPhoneNumber,
            UserEntity::nickname,
            UserEntity::alias,
            UserEntity::avatar,
            UserEntity::androidContactId,
            UserEntity::isTimsUser
        )
    }

    /**
     * Kotlin runs initializers in declaration order, so the SingleLiveEvent fields above already
     * exist when this collector starts. It runs on viewModelScope and is cancelled with the
     * ViewModel.
     */
    init {
        offsetFlow
            .onEach { event ->
                val data = event.item
                updateCallDisplayedState()
                // Only the branches that set call end up in the single startCall at the bottom.
                // The other branches either start a call themselves or end without one.
                var call: BipCall? = null
                AppLogger.info("CallHistoryVM", "makeCall")
                if (data is CallHistoryItemInfo) {
                    val callPartnerJid = data.getJid()
                    val callStatus = data.getType()
                    val isTimsUser = data.isTimsUser()
                    // When d.E is true for the jid, a toast is shown and no call is started.
                    if (d.E(callPartnerJid)) {
                        Toast.makeText(context, R.string.not_initiate_call_to_unknown_number, 1).show()
                    } else if (callStatus == MessageType.CALL.value) {
                        // Rows marked as isTimsUser dial the jid directly with the row's own call
                        // type. Other rows go through makeCall, which picks between a GSM call and
                        // a jid call.
                        if (isTimsUser) {
                            call = BipCall(
                                CallRequest().apply {
                                    destinationNumber = callPartnerJid
                                    callType = callStatus
                                }
                            )
                        } else {
                            makeCall(callPartnerJid, event.origin)
                        }
                    } else if (callStatus == MessageType.GSM_CALL.value) {
                        call = BipCall(
                            CallRequest().apply {
                                // GSM calls dial the value returned by d.x for the jid, not the
                                // jid itself.
                                destinationNumber = d.x(callPartnerJid)
                                callType = callStatus
                            }
                        )
                    } else if (callStatus == MessageType.NETWORK_TO_APP_CALL.value) {
                        call = BipCall(
                            CallRequest().apply {
                                destinationNumber = d.x(callPartnerJid)
                                // The type is changed here: a NETWORK_TO_APP_CALL row is redialed
                                // as a BIP_OUT_CALL.
                                callType = MessageType.BIP_OUT_CALL.value
                            }
                        )
                    } else if (callStatus == MessageType.BIP_OUT_CALL.value) {
                        call = BipCall(
                            CallRequest().apply {
                                destinationNumber = if (StringUtils.isEmpty(data.getRawNumber())) {
                                    // The lookup runs on the IO dispatcher and suspends the
                                    // collector until makeCallNumber returns. It is only reached
                                    // when the raw number is empty.
                                    withContext(Dispatchers.IO) {
                                        makeCallNumber(callPartnerJid)
                                    }
                                } else {
                                    // A non-empty raw number is passed through
                                    // JidUtils.formatNumber. The jid lookup is used only when the
                                    // raw number is empty.
                                    data.getRawNumber()?.let { rn ->
                                        JidUtils.formatNumber(rn)
                                    }
                                }
                                callType = MessageType.BIP_OUT_CALL.value
                            }
                        )
                    } else if (callStatus == MessageType.BIP_VIDEO_CALL.value) {
                        if (isTimsUser) {
                            call = BipCall(
                                CallRequest().apply {
                                    destinationNumber = callPartnerJid
                                    callType = callStatus
                                }
                            )
                        } else {
                            makeCall(callPartnerJid, event.origin)
                        }
                    } else if (callStatus == MessageType.ADHOC_MULTIPARTY_CALL.value) {
                        // This branch does not build a BipCall. It starts a group call config with
                        // the row's jid, its current call status and its participant jids.
                        updateCallDisplayedState()
                        startCall(
                            CallConfig(
                                groupCallConfig = GroupCallConfig(
                                    callPartnerJid = data.getJid(),
                                    ongoingCallingJid = data.getCallStatus(),
                                    calleeJidList = data.getParticipiantsJidsList()
                                )
                            )
                        )
                    } else if (callStatus == MessageType.CONFERENCE_CALL.value) {
                        AppLogger.info("CallHistoryVM", "makeGroupCall")
                        val callStat = data.getCallStatus()
                        // The group call is only placed when the status text contains
                        // ConferenceStatus.STOP.value, matched case-sensitively. A null status, or
                        // a status without STOP, is logged as already started and nothing else
                        // happens.
                        if (callStat == null || !callStat.contains(
                                ConferenceStatus.STOP.value,
                                false
                            )
                        ) {
                            AppLogger.info("CallHistoryVM", "makeGroupCall: call is already started")
                        } else if (!NetworkUtils.isConnected(context)) {
                            errorEvent.value =
                                CallItem(ErrorMessage(context.getString(R.string.internet_connectivity)))
                        } else if (!NetworkUtils.isFastConnection(context)) {
                            errorEvent.value =
                                CallItem(ErrorMessage(context.getString(R.string.outgoing_video_call_disabled_2G)))
                        } else {
                            viewModelScope.launch {
                                makeGroupCall(data)
                            }
                        }
                    }
                    call?.let {
                        startCall(CallConfig(bipCall = it))
                    }
                } else {
                    // Any item that is not a CallHistoryItemInfo is logged and dropped, and no
                    // event is emitted.
                    AppLogger.error("CallHistoryVM", "Wrong item type. Needs CallHistoryItemInfo", null)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the stored user for the jid, and falls back to d.g(userId) when the repository
     * returns null.
     */
    internal suspend fun getOrCreateUserEntity(userId: String): UserEntity {
        return userRepository.get()
            .getUserByJid(userId) ?: d.g(userId)
    }

    /**
     * Mirrors offset into a new mediator on every call. Values flow only while that mediator has
     * an active observer.
     */
    fun observeOffset(): MediatorLiveData<Any?> {
        return MediatorLiveData<Any?>().also { data ->
            data.addSource(offset) { value ->
                data.value = value
            }
        }
    }

    fun onItemClick(item: SearchItem, origin: CallOrigin, onSelected: (SearchItem) -> Unit) {
        if (!clickEnabled) {
            return
        }

        if (isActionMode()) {
            // In action mode a tap toggles the item. Removing the last selected item also sets
            // selectionEmptied and ends action mode before observers are notified.
            if (selectedItems.value?.containsKey(item.uniqueId()) == true) {
                selectedItems.value?.remove(item.uniqueId())
                if (selectedItems.value?.isEmpty() == true) {
                    selectionEmptied = true
                    setActionMode(false)
                }
                // Setting the same map instance again makes LiveData notify observers of the
                // in-place change.
                selectedItems.setValue(selectedItems.value)
            } else {
                selectedItems.value?.put(item.uniqueId(), item)
                selectedItems.setValue(selectedItems.value)
            }
            // onSelected runs synchronously before updateSelectedState is launched, so the
            // callback sees the selection already updated.
            onSelected(item)
            viewModelScope.launch {
                updateSelectedState()
            }

        } else {
            // Outside action mode, history rows open call info with the given origin, search rows
            // send their jid through infoOpening, and other item types do nothing.
            if (item is CallHistoryItemInfo) {
                viewModelScope.launch {
                    openCallInfo(item, origin)
                }
            } else if (item is SearchDelegateItem) {
                infoOpening.value = CallItem(item.getJid())
            }

        }
    }

    /**
     * The parameter shadows the selectedItems field, so only the list passed in is removed from
     * favorites.
     */
    fun removeFromFavorites(selectedItems: List<SearchItem>) {
        viewModelScope.launch {
            removeFavoritesSuspend(selectedItems)
        }
    }

    fun addToFavorites() {
        viewModelScope.launch {
            // The favorites write runs on the IO dispatcher. Action mode is only left and the
            // selection only cleared after that write returns, back on the ViewModel's dispatcher.
            withContext(Dispatchers.IO) {
                addToFavoritesSuspend()
            }
            setActionMode(false)
            clearSelection()
        }
    }

    fun setActionMode(value: Boolean) {
        actionMode.value = value
    }

    fun clearSelection() {
        // Replaces the map instead of clearing it, so any earlier reference to the old map keeps
        // its entries.
        selectedItems.value = ConcurrentHashMap()
    }

    fun deleteAll() {
        viewModelScope.launch {
            deleteAllSuspend()
        }
    }

    fun deleteSelected() {
        viewModelScope.launch {
            deleteSelectedSuspend()
        }
    }

    fun isActionMode(): Boolean {
        // A null value, meaning action mode was never set, counts as off.
        return actionMode.value == true
    }

    /**
     * Picks the call kind in order. A user name that passes NumberUtils.isNumberOfType is dialed
     * as a GSM call. A callTo that JidUtils.isJid rejects is dialed as a GSM call to d.x(callTo).
     * Any other value starts a jid call with the given origin.
     */
    fun makeCall(callTo: String, callOrigin: CallOrigin) {
        updateCallDisplayedState()

        if (!d.E(callTo)) {
            // The interactor is resolved and queried on the calling thread, because this method
            // does not switch dispatchers.
            val tempJid = getUserNameByJidInteractor.get().getUserName(callTo)

            // number sourced from jid
            if (NumberUtils.isNumberOfType(3, tempJid)) {

                val bipCall = BipCall(
                    CallRequest().apply {
                        destinationNumber = tempJid
                        callType = MessageType.GSM_CALL.value
                    }
                )
                startCall(CallConfig(bipCall = bipCall))

            } else if (JidUtils.isJid(callTo).not()) {

                val bipCall =
                    BipCall(
                        CallRequest().apply {
                            destinationNumber = d.x(callTo)
                            callType = MessageType.GSM_CALL.value
                        }
                    )
                startCall(CallConfig(bipCall = bipCall))


            } else {
                startCall(
                    CallConfig(
                        callPartnerJid = callTo,
                        callOrigin = callOrigin
                    )
                )
            }

        } else {
            Toast.makeText(context, R.string.not_initiate_call_to_unknown_number, 1).show()
        }
    }

    /**
     * Each observeX method returns a new mediator, so two callers get separate objects that mirror
     * the same source field.
     */
    fun observeActionMode(): MediatorLiveData<Boolean> {
        val data = MediatorLiveData<Boolean>()
        data.addSource(actionMode) { value ->
            data.value = value
        }
        return data
    }

    fun observeActionModeConfig(): MediatorLiveData<Any?> {
        val data = MediatorLiveData<Any?>()
        data.addSource(actionModeConfig) { value ->
            data.value = value
        }
        return data
    }

    fun observeActionModeTitle(): MediatorLiveData<String> {
        val data = MediatorLiveData<String>()
        data.addSource(actionModeTitle) { value ->
            data.value = value
        }
        return data
    }

    fun observeAppBarExpanding(): MediatorLiveData<CallItem> {
        val data = MediatorLiveData<CallItem>()
        data.addSource(appBarExpanding) { value ->
            data.value = value
        }
        return data
    }

    fun observeCallStarting(): MediatorLiveData<CallItem> {
        val data = MediatorLiveData<CallItem>()
        data.addSource(callStarting) { value ->
            data.value = value
        }
        return data
    }

    fun observeCallStateUpdateFinished(): MediatorLiveData<CallItem> {
        val data = MediatorLiveData<CallItem>()
        data.addSource(callStateUpdateFinished) { value ->
            data.value = value
        }
        return data
    }

    fun observeCallStateUpdating(): MediatorLiveData<Boolean> {
        val data = MediatorLiveData<Boolean>()
        data.addSource(callStateUpdating) { value ->
            data.value = value
        }
        return data
    }

    fun observeFabConfig(): MediatorLiveData<Any?> {
        val data = MediatorLiveData<Any?>()
        data.addSource(fabConfig) { value ->
            data.value = value
        }
        return data
    }

    fun observeInfoOpening(): MediatorLiveData<CallItem> {
        val data = MediatorLiveData<CallItem>()
        data.addSource(infoOpening) { value ->
            data.value = value
        }
        return data
    }

    /**
     * A forwarded event may be delivered to more than one observer, because the mediator's single
     * observer of the source passes the value on to every observer of the mediator.
     */
    fun observeInputClearing(): MediatorLiveData<CallItem> {
        val data = MediatorLiveData<CallItem>()
        data.addSource(inputClearing) { value ->
            data.value = value
        }
        return data
    }

}
