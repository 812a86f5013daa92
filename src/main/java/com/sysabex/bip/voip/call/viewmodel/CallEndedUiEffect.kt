package com.sysabex.bip.voip.call.viewmodel

import com.sysabex.bip.voip.api.domain.models.CallInfo

/** What the user does on the call-ended screen (CallEndedViewModel.submitAction). */
enum class CallEndedAction2 {
    AddToContacts, RedialCall, SendMessage, Finish, Load
}

/** What the call-ended screen is told to do (CallEndedViewModel.effects). */
sealed class CallEndedUiEffect {
    object CloseCallScreen : CallEndedUiEffect()

    /** Open the chat with [jid]. */
    data class OpenChatEffect(val jid: String) : CallEndedUiEffect()

    /** Call [jid] again; [callType] is the MessageType value of the call. */
    data class RedialEvent(val jid: String, val callType: Int) : CallEndedUiEffect()
}

/** The other party of the ended call, to show. */
data class ContactInfoEvent(val headerInfo: CallInfo) : CallEndedUiEffect()
