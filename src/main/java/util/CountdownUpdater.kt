/*
 * Stores a secret message's countdown step in the messages rows whose pid matches the packet id,
 * then pushes the same step to that packet's PacketSubjects subject, if one exists.
 */
package util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.data.BipDatabaseHelper

/** Stores a secret message's remaining countdown step and tells the packet's listeners. */
object CountdownUpdater {
    fun updateCountdown(step: Int, packetId: String?) {
        val values = ContentValues()
        values.put("secret_countdown_step", step)
        BipDatabaseHelper.getInstance(AppContextHolder.context).writableDatabase
            .update("messages", SQLiteDatabase.CONFLICT_NONE, values, "pid = ?", arrayOf(packetId))
        // A packet with no registered subject only gets the database write.
        PacketSubjects.subjects[packetId]?.onNext(step)
    }
}
