package com.sysabex.bip.ui.chat.reaction

import android.content.ContentValues
import android.content.Context
import com.sysabex.bip.data.ChatProvider
import io.reactivex.Completable

/** The reactions kept on the stored messages (messages.reactions). */
class ReactionRepository(private val context: Context) {
    /** Drops the reactions of the message [pid] (in the group [groupJid], or a one-to-one chat when null). */
    fun deleteReactions(pid: String, groupJid: String?): Completable = Completable.fromAction {
        val values = ContentValues().apply { putNull("reactions") }
        if (groupJid == null) {
            context.contentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ?", arrayOf(pid))
        } else {
            context.contentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ? AND group_jid = ?", arrayOf(pid, groupJid))
        }
    }
}
