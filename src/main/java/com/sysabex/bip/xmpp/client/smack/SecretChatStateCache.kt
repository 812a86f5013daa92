package com.sysabex.bip.xmpp.client.smack

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.data.BipDatabaseHelper
import java.util.concurrent.ConcurrentHashMap

/** Each chat's secret-chat timer (seconds, -1 off) as last stored: the app's one cache of the conversations' is_secret. */
object SecretChatStateCache {
    @JvmField
    val stateMap: MutableMap<String, Int> = ConcurrentHashMap()

    /** The chat's timer: the cached one, else read from its conversations row (0 or no row: off) and cached. */
    @JvmStatic
    fun getStateAndCache(jid: String): Int = stateMap.getOrPut(jid) {
        BipDatabaseHelper.getInstance(AppContextHolder.context).readableDatabase
            .query("SELECT is_secret FROM conversations WHERE jid = ?", arrayOf(jid)).use { cursor ->
                val seconds = if (cursor.moveToFirst()) cursor.getInt(0) else 0
                if (seconds > 0) seconds else -1
            }
    }
}
