/*
 * Restores call history from a backup database. Rows of call_history are read through
 * RestoreDBHelper.runPaged. Each row whose numeric type has an entry in CallHistoryTypes.extraMap
 * becomes a CallHistoryEntity, which is saved right away through CallHistoryStore. Rows with an
 * unmapped type are dropped, and the last-row flag is ignored because nothing is batched.
 */
package com.sysabex.backup.data

import com.sysabex.bip.sqlite.BipSQLiteDatabase
import com.sysabex.entities.Sql.CallHistoryEntity
import common.CallHistoryStore
import common.CallHistoryTypes
import common.formatPhoneNumber
import common.getInt
import common.getLong
import common.getString
import common.getStringOrDefault
import java.util.Locale

internal class RestoreCallHistoryTask(
    private val helper: RestoreDBHelper,
    private val isStopped: () -> Boolean,
    private val db: BipSQLiteDatabase
) :
    () -> Unit {
    override fun invoke() {
        RestoreDBHelper.runPaged(
            helper,
            isStopped,
            queryProvider = { where, orderBy ->
                db.query("SELECT * FROM call_history WHERE $where ORDER BY $orderBy")
            },
            callback = { cursor, _ ->
                val backupType = cursor.getInt(-1, "type")
                val callHistoryEntity = CallHistoryTypes.extraMap[backupType]?.let { type ->
                    var callState = cursor.getString("call_state").orEmpty()
                    val jid = cursor.getStringOrDefault("jid", null).orEmpty()
                    val callId = cursor.getStringOrDefault("call_id", null).orEmpty()
                    val date = cursor.getLong("date")
                    val duration = cursor.getLong("duration")
                    val direction = cursor.getInt(-1, "direction")
                    // The caller number is derived from the jid, not read from a column of its
                    // own.
                    val name = jid.formatPhoneNumber()
                    val participants = cursor.getStringOrDefault("participants", null).orEmpty()
                    val status = cursor.getString("status").orEmpty()
                    val roomName = cursor.getString("room_name")
                    // Backup types 3010 and 3002 are video calls and every other mapped type is
                    // voice; for example, type 3002 gives callType video.
                    val isVideoCall = backupType == 3010 || backupType == 3002
                    val callType = if (isVideoCall) "video" else "voice"
                    // Upper-cases only the first character, using the root locale so the result
                    // does not depend on the device language; for example, missed becomes Missed,
                    // and an empty state stays empty.
                    callState = callState.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                    }
                    val displayStatus = cursor.getInt(-1, "display_status")

                    // A null room_name falls back to the jid, so a row with jid 123 and no room
                    // name gets roomName 123.
                    CallHistoryEntity(
                        callId = callId,
                        jid = jid,
                        date = date,
                        direction = direction,
                        type = type,
                        duration = duration,
                        state = callState,
                        callType = callType,
                        callerMsisdn = name,
                        isRead = displayStatus,
                        roomName = roomName ?: jid,
                        participants = participants,
                        status = status
                    )
                }
                callHistoryEntity?.let {
                    // Only rows with a mapped type reach this line, and each one is saved as soon
                    // as it is read.
                    CallHistoryStore.save(helper.context, it, true)
                }
            }
        )
    }
}
