/*
 * Handles a failed shared-media download that is reported by an error code. It removes the
 * packet's entry from the download store's pending transfers and shows an error dialog whose texts
 * depend on the code. Last, it asks the list adapter to refresh that packet's row.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.content.Context
import com.sysabex.bip.R
import com.sysabex.bip.fts.DownloadStore
import com.sysabex.bip.theme.dialogs.BipDialogBuilder
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaListAdapter

internal class DownloadTaskResultHandler(
    private val listener: SharedMediaItemClickListener,
    private val packetId: String,
    private val context: Context,
) : (Int) -> Unit {

    override fun invoke(errorCode: Int) {
        (listener.presenter.fullTextSearch as DownloadStore)
            .pendingTransfers.remove(packetId)

        // Error code 404 picks the OpenStack incoming-media title and message. Any other code,
        // including 0, falls back to the generic error and popup texts.
        val dialogResources = if (errorCode == ERROR_CODE) {
            R.string.openstack_error_title to R.string.openstack_incoming_media_error_message
        } else {
            R.string.error to R.string.generic_error_popup
        }
        val (titleRes, messageRes) = dialogResources
        BipDialogBuilder(context, BipDialogType.Error).apply {
            this.titleRes = titleRes
            this.messageRes = messageRes
            this.positiveButtonRes = R.string.dialog_btn_ok
        }.show()
        (listener.recyclerView.adapter as? SharedMediaListAdapter)
            ?.notifyPidChanged(packetId)
    }

    companion object {
        private const val ERROR_CODE = 404
    }
}
