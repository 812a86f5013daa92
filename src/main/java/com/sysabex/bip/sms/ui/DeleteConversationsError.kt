/*
 * Error handler for deleting conversations: it logs the throwable, shows it as an error toast on
 * the given context, then removes the callback from pendingCallbacks so a later completion for it
 * does nothing.
 */
package com.sysabex.bip.sms.ui

import android.content.Context
import o.ToastUtils
import common.Logger
import shared.SmsConversationActions
import shared.SmsConversationCallback

class DeleteConversationsError(
    private val context: Context,
    private val selectionState: SmsConversationActions,
    private val callback: SmsConversationCallback,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.error("SmsConversationHelper", "delete conversations exception", it)
        ToastUtils.showError(context, it)
        selectionState.pendingCallbacks.remove(callback)
    }

}
