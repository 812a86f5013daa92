package com.sysabex.bip.data

import com.sysabex.bip.AppContextHolder

/** Reads about stored messages for code that holds no context. */
object DataHelper {
    /** The message [packetId] belongs to a media group (an album: its grouped_media_id is set). */
    @JvmStatic
    fun isGroupMediaPacket(packetId: String): Boolean =
        BipDatabaseHelper.getInstance(AppContextHolder.context).readableDatabase.query(
            "SELECT 1 FROM messages WHERE pid = ? AND grouped_media_id IS NOT NULL AND grouped_media_id != ''", arrayOf(packetId)
        ).use { it.moveToFirst() }
}
