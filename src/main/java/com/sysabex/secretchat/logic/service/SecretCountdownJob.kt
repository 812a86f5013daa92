package com.sysabex.secretchat.logic.service

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper

/** Works out how many seconds a secret message still has to count down. */
object SecretCountdownJob {

    /**
     * -1 when there is nothing to count: no such message, no timer, or already marked for deletion
     * (step -2). A countdown that was cut off resumes from its stored step (plus one, as it counts down
     * to 0 inclusive); a fresh one runs for the message's timer (is_secret seconds).
     */
    fun createTotalCount(context: Context, packetId: String?): Int {
        BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT is_secret, secret_countdown_step FROM messages WHERE pid = ?", arrayOf(packetId))
            .use { cursor ->
                if (!cursor.moveToFirst()) return -1
                val seconds = cursor.getInt(0)
                val step = cursor.getInt(1)
                return when {
                    seconds <= 0 || step < 0 -> -1
                    step > 0 -> step + 1
                    else -> seconds
                }
            }
    }
}
