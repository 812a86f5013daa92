package com.sysabex.data.sql.contracts

/** The live location sessions (table live_location_session: id, message_pid, stop_message_pid, status, encryption_key). */
object LiveLocationSessionContract {
    const val TABLE_NAME = "live_location_session"
}
