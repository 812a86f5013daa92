/*
 * Run with the subscription's Disposable, which it ignores, it records the callback in
 * pendingCallbacks so the delete completion and error handlers can find it.
 */
package com.sysabex.bip.sms.ui

import io.reactivex.disposables.Disposable
import shared.SmsConversationActions
import shared.SmsConversationCallback

class DeleteConversationsAddCallback(
    private val selectionState: SmsConversationActions,
    private val callback: SmsConversationCallback,
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        selectionState.pendingCallbacks.add(callback)
    }
}
