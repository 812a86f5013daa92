package com.sysabex.bip.ui.chat.adapter

import android.view.View
import com.sysabex.bip.fts.ProgressEvent
import com.sysabex.bip.fts.TransferEvent
import com.sysabex.bip.ui.chat.holders.MediaHolder

/**
 * The common part of the chat's media rows (photo, video, audio, document) as the row lambdas use it: a transfer's
 * progress moves the row's bar (BaseMediaDelegateRegisterMediaProgressListener1 hands each event on).
 */
open class BaseMediaDelegate {
    /** A progress event shows the bar at its percent until the transfer is complete; other events leave the row. */
    fun updateProgress(holder: MediaHolder, event: TransferEvent) {
        val bar = holder.progressBar ?: return
        if (event is ProgressEvent) {
            bar.progress = event.progress
            bar.visibility = if (event.progress in 0..99) View.VISIBLE else View.GONE
        }
    }
}
