package common

import android.content.ContentValues
import android.content.Context
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.MessageType
import org.linphone.core.Call

/** The call log (call_history, one row a call): what the Calls tab and the contact card list. */
object CallHistoryStore {

    /** Stores one call; the call lists reload. */
    @JvmStatic
    fun save(context: Context, entity: CallHistoryEntity, notify: Boolean) {
        val values = ContentValues().apply {
            put("pid", entity.pid)
            put("history_jid", entity.jid)
            put("user_Alias", entity.alias)
            put("avatar_url", entity.avatar)
            put("date", entity.date)
            put("duration", entity.duration)
            put("direction", entity.direction)
            put("message_type", entity.messageType)
            put("call_state", entity.callState)
            put("callType", entity.callType)
            put("room_name", entity.roomName)
            put("participants", entity.participants)
            put("status", entity.conferenceCallStatus)
            put("raw_number", entity.rawNumber)
            put("is_displayed", entity.displayStatus)
        }
        CallHistoryCursorMapper.insert(context, values)
    }

    /**
     * Logs a call the engine ended: the other party, which way, when and how long, and how it ended (the call log's
     * status: Success once answered, else Missed for an incoming call and Aborted for an outgoing one).
     */
    @JvmStatic
    fun save(context: Context, call: Call, answered: Boolean) {
        val number = call.remoteAddress?.username ?: return
        val info = CallManager.getInstance().getCallInfo4(number, "CallHistoryStore")
        val incoming = call.dir == Call.Dir.Incoming
        val video = call.currentParams.isVideoEnabled || call.remoteParams.isVideoEnabled
        val date = System.currentTimeMillis() - call.duration * 1000L
        val status = when {
            answered -> Call.Status.Success
            incoming -> Call.Status.Missed
            else -> Call.Status.Aborted
        }
        save(context, CallHistoryEntity(
            pid = "$number-$date",
            jid = info.jid ?: JidUtils.toJid(number),
            alias = info.displayName,
            avatar = info.photoUrl,
            date = date,
            direction = (if (incoming) MessageDirection.INCOMING else MessageDirection.OUTGOING).value,
            messageType = (if (video) MessageType.BIP_VIDEO_CALL else MessageType.CALL).value,
            duration = call.duration.toLong(),
            callState = status.toString(),
            callType = if (video) "video" else "voice",
        ), true)
    }
}
