package com.sysabex.data.sql.contracts

import android.net.Uri

/** The call history of the chats: the call_history table (CallHistoryCursorMapper's). */
object ChatHistoryContract {
    @JvmField
    val CONTENT_URI: Uri = CallHistoryCursorMapper.CONTENT_URI
}
