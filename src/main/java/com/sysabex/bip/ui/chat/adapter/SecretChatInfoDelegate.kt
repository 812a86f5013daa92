package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sysabex.bip.R
import com.sysabex.bip.chatpaging.api.entities.ChatMessage
import com.sysabex.entities.sql.MessageType
import unnamed.DelegatesManager

/**
 * One secret-chat info row of a chat (message type SECRET_CHAT_INFO, the new timer in seconds as its body, -1 ended):
 * its message, read as a secret one (ephemeralTimeout the timer, ephemeralState 0 while on, -1 once ended), and the chat
 * screen that starts or changes the chat's timer. A tap on the row (SecretChatInfoClick) offers the configured times.
 */
class SecretChatInfoDelegate(val message: ChatMessage, val threadListener: ThreadListener) {

    /** The chat screen's side: sets the chat's secret timer (seconds, -1 off). */
    interface ThreadListener {
        fun startSecretChat(seconds: Int)
    }

    /** The chat list's kind for these rows: each bound row gets its delegate, its text and its tap. */
    class Row(private val threadListener: ThreadListener) : DelegatesManager.Delegate {
        override fun isForRow(cursor: Cursor): Boolean {
            val column = cursor.getColumnIndex("message_type")
            return column >= 0 && !cursor.isNull(column) && cursor.getInt(column) == MessageType.SECRET_CHAT_INFO.value
        }

        override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View =
            LayoutInflater.from(context).inflate(R.layout.chat_item_secret_chat_info, parent, false)

        override fun bindView(view: View, context: Context, cursor: Cursor) {
            fun text(column: String) = cursor.getColumnIndex(column).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getString(it) }
            val seconds = text("message_body")?.toIntOrNull() ?: -1
            val jid = text("companion_jid")
            val message = ChatMessage(
                type = MessageType.SECRET_CHAT_INFO.value, content = text("message_body"), chatId = jid,
                ephemeralTimeout = seconds, ephemeralState = if (seconds > -1) 0 else -1, jid = jid, pid = text("pid"),
            )
            val delegate = SecretChatInfoDelegate(message, threadListener)
            (view as TextView).text = if (seconds > -1) {
                context.getString(R.string.secret_chat_info_set, seconds)
            } else {
                context.getString(R.string.secret_chat_info_closed)
            }
            view.setOnClickListener { SecretChatInfoClick(delegate, it).invoke() }
        }
    }
}
