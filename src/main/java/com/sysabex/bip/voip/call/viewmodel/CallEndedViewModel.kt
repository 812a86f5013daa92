/*
 * Drives the screen shown after a call ends. On creation it picks where the ended call came from:
 * the linphone call held by the current-call provider or, failing that, the Jitsi P2P conference
 * room of a listed incoming session; if neither exists, it closes at once. Actions passed to
 * submitAction go into a shared flow that the init coroutine collects, and each handler turns into
 * one-shot UI effects sent through a channel that the screen reads as effects. currentCall and
 * confRoom are assigned only in init, and every handler checks them to choose its path. A separate
 * timer closes the screen after 15 seconds unless the view model is cleared first.
 */
package com.sysabex.bip.voip.call.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.bip.BipApplication
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.voip.api.domain.managers.P2PCallManager
import com.sysabex.bip.voip.api.domain.models.CallInfo
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider
import com.sysabex.bip.voip.impl.data.provider.CurrentCallState
import com.sysabex.bip.voip.jitsi.p2p.JitsiP2PCall
import com.sysabex.bip.voip.managers.base.VoipManager
import com.sysabex.bip.voip.managers.base.VoipManagerImpl
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.AppDispatchers
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.MessageType
import com.sysabex.bip.conference.model.ConfRoom
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.linphone.core.Call

class CallEndedViewModel(
    private val dispatchers: AppDispatchers,
    private val currentCallProvider: CurrentCallProvider,
    private val callManager: CallManager,
    private val p2PCallManager: P2PCallManager,
    private val voipManager: VoipManager
) : ViewModel() {

    private var currentCall: Call? = null
    private var confRoom: ConfRoom? = null
    /**
     * With no replay or buffer, an action emitted before init starts collecting is dropped; after
     * that, emit suspends until the collector takes the action.
     */
    private val actionFlow = MutableSharedFlow<CallEndedAction2>()
    private val effectChannel = Channel<CallEndedUiEffect>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each effect to just one collector, and effects sent while nothing
     * collects wait in the unlimited buffer.
     */
    val effects: Flow<CallEndedUiEffect> = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            val call = currentCallProvider.call
            if (call != null) {
                AppLogger.info("CallEndedViewModel", "init: call is not null")
                currentCall = call
            } else {
                // Requires the injected P2PCallManager to be a JitsiP2PCall; any other
                // implementation makes this cast throw.
                val p2pCall = p2PCallManager as JitsiP2PCall
                if (JitsiP2PCall.incomingCallSessionIds.contains(p2pCall.getSessionId())) {
                    AppLogger.info("CallEndedViewModel", "init: incoming call finished")
                    confRoom = p2pCall.conferenceRoom
                } else {
                    AppLogger.info("CallEndedViewModel", "init: no call found, close screen")
                    closeScreen()
                }
            }

            // This collect never returns, so actions are handled one at a time in emission order
            // for the life of the scope.
            actionFlow.collect { action ->
                when (action) {
                    CallEndedAction2.AddToContacts -> {

                    }

                    CallEndedAction2.RedialCall -> {
                        onCallEnded(false)
                    }
                    CallEndedAction2.SendMessage -> {
                        onCallEnded(true)
                    }
                    CallEndedAction2.Finish -> {
                        closeScreen()
                    }
                    CallEndedAction2.Load -> onUpdateCallContactInfo()
                }
            }
        }

        viewModelScope.launch {
            // 15000 ms, after which closeScreen runs even if the user already acted.
            delay(15000)
            closeScreen()
        }
    }

    private suspend fun onUpdateCallContactInfo() {
        // The lookup runs on the io dispatcher; the result is null when neither a linphone call
        // nor a conference room yields a contact.
        val info = withContext(viewModelScope.coroutineContext + dispatchers.io) {
            if (currentCall != null) {
                val remoteAddress = currentCall!!.remoteAddress
                callManager.getCallInfo4(
                    CallAddressUtil.getRemoteContactAddress(remoteAddress),
                    "CallManager"
                ).also {
                    AppLogger.info("CallEndedViewModel", "getCallContactInfo, currentCall: $currentCall, info: $it")
                }
            } else {
                val initiator = if (confRoom != null) {
                    // When this user started the room, the other party is taken as the first
                    // participant, so an empty participant list gives null and no ContactInfoEvent
                    // is sent; otherwise the room's initiator is used.
                    if (confRoom!!.isStartedByMe) {
                        confRoom!!.participants.firstOrNull()
                    } else {
                        confRoom!!.callInitiator
                    }
                } else null
                initiator?.let {
                    CallInfo(
                        displayName = it.alias,
                        jid = it.jid,
                        photoUrl = it.photo
                    )
                }
            }
        }

        info?.let { callInfo ->
            submitUiEffect(ContactInfoEvent(callInfo))
        }
    }

    /**
     * Can run more than once (timer, Finish, after opening chat, empty jid). Each run sends
     * another CloseCallScreen and, for a linphone call, calls endCall again. The cast requires the
     * injected VoipManager to be a VoipManagerImpl.
     */
    private fun closeScreen() {
        submitUiEffect(CallEndedUiEffect.CloseCallScreen)

        if (currentCall != null) {
            (voipManager as VoipManagerImpl).endCall("CallEndedViewModel")
        }
    }

    fun submitAction(action: CallEndedAction2) {
        viewModelScope.launch {
            actionFlow.emit(action)
        }
    }

    fun submitUiEffect(uiEffect: CallEndedUiEffect) {
        viewModelScope.launch {
            effectChannel.send(uiEffect)
        }
    }

    private fun onCallEnded(shouldRedirectToChatScreen: Boolean) {
        viewModelScope.launch {
            // Yields the pair (username, jid). On the linphone path, username is the remote
            // address string from getRemoteJid, not a display name.
            val (username, jid) = if (currentCall != null) {
                val address = CallAddressUtil.getRemoteJid(currentCall!!.remoteAddress)
                val user = o.ContactRepository.findUser(BipApplication.instance, address, arrayOf("jid"))
                // A jid from a stored contact takes priority; only without one does the current
                // call state's info get used.
                val remoteJid = if (user != null) {
                    user.jid
                } else {
                    val callState = callManager.currentCallState.get() as CurrentCallState
                    val info = callState.callInfo

                    // Fall back to a jid built from the remote address when no call info is known
                    if (info != null) {
                        info.jid
                    } else {
                        com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.l(address)
                    }
                }
                address to remoteJid.toString()
            } else {
                val initiator = if (confRoom != null) {
                    if (confRoom!!.isStartedByMe) {
                        confRoom!!.participants.firstOrNull()
                    } else {
                        confRoom!!.callInitiator
                    }
                } else null

                (initiator?.alias ?: "") to (initiator?.jid ?: "")
            }

            AppLogger.info(
                "CallEndedViewModel",
                "onCallEnded, currentCall: $currentCall, username: $username, jid: $jid, shouldRedirectToChatScreen: $shouldRedirectToChatScreen"
            )

            if (jid.isNotEmpty()) {
                if (shouldRedirectToChatScreen) {
                    // The chat effect is submitted before closeScreen queues CloseCallScreen.
                    submitUiEffect(CallEndedUiEffect.OpenChatEffect(jid))
                    closeScreen()
                } else {
                    // The linphone path takes the shared CallManager.callType. On the conference
                    // path, "video" maps to BIP_VIDEO_CALL, and any other value, null included,
                    // maps to CALL.
                    val callType = when {
                        currentCall != null -> {
                            CallManager.callType
                        }

                        confRoom?.callType == "video" -> {
                            MessageType.BIP_VIDEO_CALL.value
                        }

                        else -> {
                            MessageType.CALL.value
                        }
                    }

                    // Only a BIP_OUT_CALL type rewrites the jid through toOutgoingJid; every other
                    // type redials the jid unchanged.
                    val remoteJid = if (callType == MessageType.BIP_OUT_CALL.value) {
                        JidUtils.toOutgoingJid(jid)
                    } else {
                        jid
                    }

                    submitUiEffect(CallEndedUiEffect.RedialEvent(remoteJid!!, callType))
                }
            } else {
                // Without a jid there is nobody to redial or message, so the screen just closes.
                closeScreen()
            }
        }
    }
}
