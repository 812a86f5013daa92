package com.sysabex.bip.chat.reply.impl.repository

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.sql.isRecallType
import com.sysabex.entities.sql.reply.RepliedMessageModel

/** The message a reply answers, read from the messages table. */
class ReplyRepositoryImpl(private val context: Context) {

    fun getRepliedMessage(packetId: String): RepliedMessageModel? =
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT message_body, message_type, companion_jid FROM messages WHERE pid = ?", arrayOf<Any?>(packetId)
        ).use { cursor ->
            if (!cursor.moveToFirst()) null
            else RepliedMessageModel(packetId, cursor.getString(0), cursor.getInt(1), cursor.getString(2))
        }

    /** Recalled messages (and types no one knows) cannot be replied to. */
    fun isReplyableType(messageType: Int): Boolean = MessageType.fromInt(messageType)?.isRecallType() == false
}
