package com.sysabex.bip.voip.callhistory.p2pcalldetail.domain

import android.content.Context
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoViewModel
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PCallInfo
import com.sysabex.bip.voip.callhistory.p2pcalldetail.P2PCallLog
import com.sysabex.bip.voip.callhistory.p2pcalldetail.entity.P2PCallItem
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The calls with one contact (call_history rows of the jid, newest first) and the contact as the detail screen's
 * header shows it: name, picture and blocked state from the contacts table where the contact is there, else from the
 * newest call's row.
 */
class GetP2PCallLogUseCase(private val context: Context) {
    operator fun invoke(jid: String): Flow<P2PCallLog> = flow {
        val db = BipDatabaseHelper.getInstance(context).readableDatabase
        val items = ArrayList<P2PCallItem>()
        var callInfo: P2PCallInfo? = null
        db.query(
            "SELECT _id, message_type, callType, call_state, duration, date, avatar_url, user_Alias, is_tims_user, " +
                "raw_number, android_raw_contact_id, is_blocked, date(date/1000,'unixepoch') AS PARSED_DATE FROM " +
                CallHistoryCursorMapper.TABLE_NAME + " WHERE history_jid = ? ORDER BY date DESC",
            arrayOf<Any>(jid)
        ).use { c ->
            while (c.moveToNext()) {
                items.add(P2PCallItem(c.getLong(0), c.getInt(1), c.getString(2), c.getString(3).orEmpty(), c.getLong(4), c.getLong(5)))
                if (callInfo == null) {
                    callInfo = P2PCallInfo(jid, c.getString(6), c.getString(7), c.getInt(8) == 1, c.getString(9),
                        if (c.isNull(10)) -1L else c.getLong(10), c.getString(12), c.getInt(11) == 1)
                }
            }
        }
        db.query("SELECT alias, avatar_url, is_tims_user, is_blocked, raw_id FROM contacts WHERE jid = ?", arrayOf<Any>(jid)).use { c ->
            val info = callInfo
            if (info != null && c.moveToFirst()) {
                callInfo = info.copy(alias = c.getString(0) ?: info.alias, avatar = c.getString(1) ?: info.avatar,
                    isTimsUser = c.getInt(2) == 1, isUserBlocked = c.getInt(3) == 1, androidRawContactId = c.getLong(4))
            }
        }
        emit(P2PCallLog(items, callInfo))
    }
}

class DeleteCallLogParams(val jid: String)

/** Removes every call with the contact from the call log; emits how many calls went. */
class DeleteCallLogUseCase(private val context: Context) {
    operator fun invoke(params: DeleteCallLogParams): Flow<Int> = flow {
        emit(CallHistoryCursorMapper.a(context, "history_jid = ?", arrayOf(params.jid)))
    }
}

class ChangeBlockStateParams(val doBlock: Boolean, val jid: String)

/**
 * Blocks or unblocks the contact as the contact info screen does (the contact's and chat's rows, then the server's
 * block list). Emits false without doing it when the device is offline, true once done.
 */
class ChangeBlockStateUseCase(private val context: Context) {
    operator fun invoke(params: ChangeBlockStateParams): Flow<Boolean> = flow {
        if (unnamed.NetworkStateHelper.isOffline(context)) {
            emit(false)
        } else {
            ContactInfoViewModel().setBlocked(params.jid, params.doBlock)
            emit(true)
        }
    }
}
