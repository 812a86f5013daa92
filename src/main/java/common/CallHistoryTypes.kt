package common

import com.sysabex.entities.sql.MessageType

/** The call log's kinds. */
object CallHistoryTypes {
    /**
     * A backup's call type (its call_history "type") to the app's message type of the call. The codes are chosen:
     * the tree only says that 3002 and 3010 are video calls.
     */
    @JvmField
    val extraMap: Map<Int, Int> = mapOf(
        3001 to MessageType.CALL.value,
        3002 to MessageType.BIP_VIDEO_CALL.value,
        3003 to MessageType.CONFERENCE_CALL.value,
        3004 to MessageType.MULTIPARTY_CALL.value,
        3005 to MessageType.ADHOC_MULTIPARTY_CALL.value,
        3006 to MessageType.BIP_OUT_CALL.value,
        3007 to MessageType.NETWORK_TO_APP_CALL.value,
        3008 to MessageType.GSM_CALL.value,
        3010 to MessageType.MULTIPARTY_CALL.value,
    )
}
