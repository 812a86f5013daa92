package com.sysabex.bip.voip.callhistory

import android.content.Context
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper

/** Counts and deletes calls of the call log. */
object CallHistoryCounter {

    /** The number of calls not yet marked displayed (matching the selection when one is given). */
    @JvmStatic
    fun countCalls(context: Context, selection: String?): Int {
        val where = "is_displayed = 0" + (selection?.let { " AND ($it)" } ?: "")
        return BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT COUNT(*) FROM ${CallHistoryCursorMapper.TABLE_NAME} WHERE $where").use { c ->
                if (c.moveToFirst()) c.getInt(0) else 0
            }
    }

    /** Deletes the call a history row stands for. */
    @JvmStatic
    fun i(info: CallHistoryItemInfo) {
        CallHistoryCursorMapper.a(AppContextHolder.context, "pid = ?", arrayOf(info.uniqueId()))
    }
}
