/*
 * Collects ids of threads whose provider message count is above zero but whose
 * SmsContract.countMessages is 0, optionally drops those with unread messages, and replaces
 * blockedThreadIds with them; the lambda's argument is never read.
 */
package com.sysabex.bip.sms.helpers

import android.database.Cursor
import com.sysabex.bip.data.CursorMapper
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.biputil.CursorUtils
import com.sysabex.data.sms.dboperations.BlockedSms

/**
 * Handler function for collecting the filtered thread ids.
 */
internal val StartFilterHandler: (List<BlockedSms>?) -> Unit = {
    val projection = arrayOf("_id")
    val threadsCursor: Cursor? = SmsContract.contentResolver.query(
        SmsContract.threadsUri,
        projection,
        "message_count > 0",
        null,
        "date DESC"
    )

    val threadIds = if (CursorUtils.count(threadsCursor) > 0) {
        val list = CursorUtils.mapAll(threadsCursor, CursorMapper(threadsCursor, 1))
        list.filter { SmsContract.countMessages(it) == 0 }
    } else {
        // With no rows the cursor is closed here and threadIds is null, so blockedThreadIds keeps
        // its previous contents.
        CursorUtils.close(threadsCursor)
        null
    }

    threadIds?.let {
        if (AddressFormatter.isBlockedFilterEnabled()) {
            val list = it.toMutableList()
            // Walking backwards keeps removeAt from shifting unvisited entries: for [5, 7, 9] with
            // unread messages only in 7, it keeps 9, removes 7, keeps 5, giving [5, 9].
            for (i in list.indices.reversed()) {
                val threadId = list[i]
                if (SmsContract.countUnread(threadId) != 0) {
                    list.removeAt(i)
                }
            }
            ActionSheetParticipantCompanion.blockedThreadIds.apply {
                clear()
                addAll(list)
            }
        } else {
            ActionSheetParticipantCompanion.blockedThreadIds.apply {
                clear()
                addAll(it)
            }
        }
    }
}
