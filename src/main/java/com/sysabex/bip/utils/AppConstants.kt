package com.sysabex.bip.utils

import android.content.Context
import android.database.Cursor
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.sysabex.bip.data.ChatProvider
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.entities.sharedmedia.SharedMediaType
import com.sysabex.entities.sql.MessageType

/** Shared-media lists: their loader over the message store, the row reader and the grid spacing. */
object AppConstants {
    /** Space between grid cells, in px (chosen). */
    const val GRID_SPACING = 6

    private val COLUMNS = arrayOf("pid", "message_type", "companion_jid", "extra_a", "extra_b", "caption", "message_body", "size", "is_secret")

    private fun typesOf(type: SharedMediaType): List<Int> = when (type) {
        SharedMediaType.TYPE_DOCUMENTS -> listOf(MessageType.DOCUMENT.value)
        else -> listOf(MessageType.PHOTO.value, MessageType.PHOTO_HQ.value, MessageType.VIDEO.value,
            MessageType.AUDIO_RECORD.value, MessageType.AUDIO.value)
    }

    /** A loader of jid's messages of the given kind, newest first, at most limit rows. */
    @JvmStatic
    fun createSharedMediaLoader(context: Context, jid: String, type: SharedMediaType, limit: Int): Loader<Cursor> {
        val types = typesOf(type)
        val selection = "((companion_jid = ? AND group_jid IS NULL) OR group_jid = ?) AND message_type IN (" + types.joinToString(",") { "?" } + ")"
        val args = arrayOf(jid, jid) + types.map { it.toString() } + limit.toString()
        return CursorLoader(context, ChatProvider.MESSAGES_URI, COLUMNS, selection, args, "date DESC LIMIT ?")
    }

    /** The cursor's current row as a SharedMedia (null without a packet id). */
    @JvmStatic
    fun parseSharedMedia(context: Context, cursor: Cursor): SharedMedia? {
        val pid = cursor.getString(cursor.getColumnIndexOrThrow("pid")) ?: return null
        fun text(name: String) = cursor.getColumnIndex(name).takeIf { it >= 0 }?.let { cursor.getString(it) }
        return SharedMedia(
            pid, cursor.getInt(cursor.getColumnIndexOrThrow("message_type")), text("companion_jid"),
            text("extra_a"), text("extra_b"), text("caption"), text("message_body"),
            cursor.getColumnIndex("size").takeIf { it >= 0 }?.let { cursor.getLong(it) } ?: 0L, null,
        ).apply { secretSeconds = text("is_secret")?.toLongOrNull() ?: 0L }
    }
}
