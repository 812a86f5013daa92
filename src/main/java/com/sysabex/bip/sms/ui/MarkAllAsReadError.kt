/*
 * Error handler for marking all as read: it logs the throwable, shows it as an error toast on the
 * activity, then removes the callback from pendingCallbacks so a later completion for it does
 * nothing.
 */
package com.sysabex.bip.sms.ui

import androidx.appcompat.app.AppCompatActivity
import o.ToastUtils
import common.Logger
import shared.SmsConversationActions
import shared.SmsConversationCallback

class MarkAllAsReadError(
    private val context: AppCompatActivity,
    private val selectionState: SmsConversationActions,
    private val callback: SmsConversationCallback,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.error("SmsConversationHelper", "markAllAsRead exception", it)
        ToastUtils.showError(context, it)
        selectionState.pendingCallbacks.remove(callback)
    }

}
