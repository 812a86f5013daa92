/*
 * Wraps one pid and holds constants naming a SQL table and its pid column.
 */
package com.sysabex.entities.sql

data class AllListenedAudioMessageEntity(val pid: String) {

    companion object {
        const val TABLE_NAME = "listened_audio_message_by_all_members"
        const val COLUMN_PID = "pid"
        /**
         * This name differs from COLUMN_PID, so it does not name the column.
         */
        const val LISTENED_BY_ALL_MEMBERS_PID_FOR_SELECTION = "listenedByAllMembersPid"
    }
}
