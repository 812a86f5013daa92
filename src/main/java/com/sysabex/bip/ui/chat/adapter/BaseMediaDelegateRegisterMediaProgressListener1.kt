/*
 * Forwards each transfer event to the delegate's updateProgress, paired with the MediaHolder
 * captured at construction.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.bip.fts.TransferEvent
import com.sysabex.bip.ui.chat.holders.MediaHolder

internal class BaseMediaDelegateRegisterMediaProgressListener1(
    private val delegate: BaseMediaDelegate,
    private val viewHolder: MediaHolder
) : (TransferEvent) -> Unit {
    override fun invoke(it: TransferEvent) {
        delegate.updateProgress(viewHolder, it)
    }
}
