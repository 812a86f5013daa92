/*
 * Removes a set of messages from the local messages table by packet id as background work. It then
 * tells observers of the messages URI that their data changed.
 */
package com.sysabex.bip.ui.chat.base

import android.content.Context
import androidx.work.WorkerParameters
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.data.ChatProvider
import com.sysabex.biputil.BipCoroutineWorker

/** Deletes a chat's messages from this device once their undo time is over (DeletionScheduler). */
class DeleteMessagesWorker(context: Context, params: WorkerParameters) : BipCoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Missing input counts as done: the work returns success, so it is not retried.
        val ids = inputData.getStringArray(KEY_PACKET_IDS) ?: return Result.success()
        if (ids.isNotEmpty()) {
            // There is one placeholder per id, e.g. three ids give pid IN (?,?,?), with the ids
            // bound as arguments.
            BipDatabaseHelper.getInstance(applicationContext).writableDatabase
                .delete("messages", "pid IN (" + ids.joinToString(",") { "?" } + ")", ids)
            applicationContext.contentResolver.notifyChange(ChatProvider.MESSAGES_URI, null)
        }
        return Result.success()
    }

    companion object {
        const val KEY_PACKET_IDS = "packet_ids"
    }
}
