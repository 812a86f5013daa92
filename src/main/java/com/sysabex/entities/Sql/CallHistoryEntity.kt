/*
 * Holds one call-history record as a serializable value whose properties are all read-only and all
 * defaulted, so @JvmOverloads gives Java callers constructors that take any leading run of the
 * parameters. The secondary constructor maps a backup row's column names onto the primary fields
 * and leaves the rest at their defaults.
 */
package com.sysabex.entities.Sql

import java.io.Serializable

/**
 * equals, hashCode and copy cover only these constructor properties, not callEndDate. Because date
 * is in milliseconds and duration in seconds, date = 1_000 with duration = 5 gives a callEndDate
 * of 6_000.
 */
data class CallHistoryEntity @JvmOverloads constructor(
    val pid: String = "",
    val jid: String = "",
    val groupJid: String? = null,
    val alias: String? = null,
    val date: Long = 0L,
    val parsedDate: String? = null,
    val direction: Int = 0,
    val messageType: Int = 0,
    val avatar: String? = null,
    val count: Int = 0,
    val duration: Long = 0L,
    val callState: String = "",
    val callType: String? = null,
    val isSuccess: String? = null,
    val rawNumber: String? = null,
    val androidRawContactId: Long = 0L,
    val displayStatus: Int = 0,
    val isTimsUser: Boolean = false,
    val isBlocked: Boolean = false,
    val roomName: String? = null,
    val participants: String = "",
    val participiantsJidsList: List<String>? = null,
    val conferenceAlias: List<String>? = null,
    val token: String? = null,
    val jwtExpire: Int = 0,
    val conferenceCallStatus: String = "",
    val messageBody: String? = null
) : Serializable {
    /** When the call ended: its start (date, ms) and its duration (s). */
    val callEndDate: Long get() = date + duration * 1000

    /** A call as a backup's call_history row names it (the restore's form). */
    constructor(
        callId: String,
        jid: String,
        date: Long,
        direction: Int,
        type: Int,
        duration: Long,
        state: String,
        callType: String?,
        callerMsisdn: String?,
        isRead: Int,
        roomName: String?,
        participants: String,
        status: String,
    ) : this(pid = callId, jid = jid, date = date, direction = direction, messageType = type, duration = duration,
        callState = state, callType = callType, rawNumber = callerMsisdn, displayStatus = isRead, roomName = roomName,
        participants = participants, conferenceCallStatus = status)
}
