package com.sysabex.data.sql.contracts

import android.net.Uri

/** The live location sessions (table live_location_session: id, message_pid, stop_message_pid, status, encryption_key). */
object LiveLocationSessionContract {
    const val TABLE_NAME = "live_location_session"

    /** The sessions' address at the app's data provider. */
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://" + DataProviderContract.AUTHORITY + "/" + TABLE_NAME)
}
