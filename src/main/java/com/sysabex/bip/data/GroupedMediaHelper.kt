package com.sysabex.bip.data

import android.content.ContentValues
import android.content.Context

/** Media sent together (messages.grouped_media_id). */
object GroupedMediaHelper {
    /** Takes the messages [packetIds] out of the media group [groupedMediaId]: they show on their own from then on. */
    @JvmStatic
    fun removeMessages(context: Context, groupedMediaId: String, packetIds: List<String>) {
        val values = ContentValues().apply { putNull("grouped_media_id") }
        for (pid in packetIds) {
            context.contentResolver.update(ChatProvider.MESSAGES_URI, values, "pid = ? AND grouped_media_id = ?", arrayOf(pid, groupedMediaId))
        }
    }
}
