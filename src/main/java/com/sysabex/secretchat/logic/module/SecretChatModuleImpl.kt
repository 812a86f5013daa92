package com.sysabex.secretchat.logic.module

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * A secret message's countdown starts the first time its expiry is asked for; removing a chat drops the
 * countdowns of that chat's messages (looked up in the messages table).
 */
class SecretChatModuleImpl(private val context: Context) : SecretChatModule {
    private val countdownStarts = ConcurrentHashMap<String, Long>()

    override fun isExpired(packetId: String, now: Long, timerMillis: Long): Boolean {
        val start = countdownStarts.putIfAbsent(packetId, now) ?: now
        return now - start >= timerMillis
    }

    override fun removeChat(jid: String) {
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT pid FROM messages WHERE (companion_jid = ? AND group_jid IS NULL) OR group_jid = ?", arrayOf(jid, jid))
            .use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { countdownStarts.remove(it) }
                }
            }
    }
}
