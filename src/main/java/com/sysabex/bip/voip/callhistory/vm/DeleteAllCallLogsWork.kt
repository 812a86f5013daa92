/*
 * Builds a parameterized `message_type IN (...)` selection covering eight call message types and
 * passes it, with its arguments and the application context, to CallHistoryCursorMapper.a.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.AppContextHolder
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import com.sysabex.entities.sql.MessageType

/**
 * Deletes all call logs.
 */
internal class DeleteAllCallLogsWork() {
    fun run() {
        val callTypes = listOf(
            MessageType.CALL.value,
            MessageType.NETWORK_TO_APP_CALL.value,
            MessageType.GSM_CALL.value,
            MessageType.BIP_OUT_CALL.value,
            MessageType.BIP_VIDEO_CALL.value,
            MessageType.ADHOC_MULTIPARTY_CALL.value,
            MessageType.MULTIPARTY_CALL.value,
            MessageType.CONFERENCE_CALL.value
        )
        // Each of the eight types maps to one "?", giving "(?,?,?,?,?,?,?,?)", so the placeholder
        // count always matches whereArgs.
        val placeholders = callTypes.joinToString(",", prefix = "(", postfix = ")", transform = PlaceholderTransform::invoke)
        // Values are bound as strings in the same order as the placeholders instead of being
        // spliced into the SQL text.
        val whereArgs = callTypes.map { it.toString() }.toTypedArray()
        CallHistoryCursorMapper.a(AppContextHolder.a(), "message_type IN $placeholders", whereArgs)
    }
}
