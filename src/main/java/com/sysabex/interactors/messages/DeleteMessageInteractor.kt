/*
 * Removes the message rows matching a pid through the chat content provider; callers run it
 * through Interactor's execute or invokeFlow.
 */
package com.sysabex.interactors.messages

import android.content.Context
import com.sysabex.bip.data.ChatProvider
import com.sysabex.interactors.Interactor

/** Deletes a stored message by its packet id. */
class DeleteMessageRequest(val pid: String)

class DeleteMessageInteractor(private val context: Context) : Interactor() {
    override suspend fun doWork(params: Any) {
        // Any other params type throws ClassCastException, which invokeFlow reports as Error.
        val request = params as DeleteMessageRequest
        context.contentResolver.delete(ChatProvider.MESSAGES_URI, "pid = ?", arrayOf(request.pid))
    }
}
