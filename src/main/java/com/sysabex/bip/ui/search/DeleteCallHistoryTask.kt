package com.sysabex.bip.ui.search

import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper

/**
 * A search step run on its own, by case: 1 (a SearchFragment: run once new results are shown) puts the first result
 * at the top; 0 (a CallHistoryItemInfo: the long-press option Delete) deletes the calls that its search row stands for
 * (the row groups one jid's calls of one day and message type).
 */
internal class DeleteCallHistoryTask(private val target: Any, private val action: Int) : Runnable {
    override fun run() {
        if (action == 1) ScrollToTopCallback(target as SearchFragment).invoke()
        else if (action == 0) {
            val info = target as CallHistoryItemInfo
            CallHistoryCursorMapper.a(AppContextHolder.context,
                "history_jid = ? AND date(date/1000,'unixepoch') = ? AND message_type = ?",
                arrayOf(info.jid, info.parsedDate.orEmpty(), info.type.toString()))
        }
    }
}
