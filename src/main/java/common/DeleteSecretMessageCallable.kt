package common

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.data.BipDatabaseHelper
import java.io.File
import java.util.concurrent.Callable

/**
 * Deletes a timed-up secret message: its media files (types 4, 6, 7, 33), then its row, then tells the
 * screens by the local broadcast ACTION_SECRET_CHAT_TIMED_UP (PARAM_1 group jid, PARAM_2 packet id).
 * An unknown packet does nothing and still yields true.
 */
class DeleteSecretMessageCallable(private val packetId: String, private val source: Int) : Callable<Boolean> {

    override fun call(): Boolean {
        Log.i("DeleteSecretMessage", "delete $packetId (source $source)")
        val context = AppContextHolder.context
        val db = BipDatabaseHelper.getInstance(context).writableDatabase
        var groupJid: String? = null
        db.query("SELECT extra_a, extra_b, message_type, group_jid FROM messages WHERE pid = ?", arrayOf(packetId))
            .use { cursor ->
                if (!cursor.moveToFirst()) return true
                val extraA = cursor.getString(0)
                val extraB = cursor.getString(1)
                groupJid = cursor.getString(3)
                val files = when (cursor.getInt(2)) {
                    4, 6, 33 -> listOf(extraB, extraA)
                    7 -> listOf(extraB)
                    else -> emptyList()
                }
                files.filterNotNull().map { File(it.replace("file://", "")) }.filter { it.exists() }.forEach { it.delete() }
            }
        db.delete("messages", "pid = ?", arrayOf(packetId))
        val intent = Intent("ACTION_SECRET_CHAT_TIMED_UP")
        intent.putExtra("PARAM_1", groupJid)
        intent.putExtra("PARAM_2", packetId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        return true
    }
}
