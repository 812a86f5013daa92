/*
 * Completion handler for deleting conversations that ignores its Boolean result and acts only
 * while the callback is still pending: it tells the callback's listener the action finished, then
 * broadcasts an "sms" change.
 */
package com.sysabex.bip.sms.ui

import shared.ConversationEvents
import shared.SmsConversationActions
import shared.SmsConversationCallback
import shared.SmsMultiChoiceCallback

class DeleteConversationsComplete(
    private val selectionState: SmsConversationActions,
    private val callback: SmsConversationCallback,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (selectionState.pendingCallbacks.contains(callback)) {
            (callback as SmsMultiChoiceCallback).listener.onComplete()
            ConversationEvents.notifyChanged("sms")
        }
    }

}
