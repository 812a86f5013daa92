package com.sysabex.entities.sql.livelocation

/**
 * One live location sharing session (table live_location_session): the message that started it, the one
 * that stopped it, its state, id and the key its updates are encrypted with.
 */
data class LiveLocationSessionEntity(
    val messagePid: String,
    val stopMessagePid: String?,
    val status: Status,
    val id: String,
    val encryptionKey: String?
) {
    /** [value] is what the status column stores. */
    enum class Status(val value: Int) {
        ACTIVE(0),
        STOPPED(1);

        companion object {
            fun from(value: Int): Status? = entries.firstOrNull { it.value == value }
        }
    }
}
