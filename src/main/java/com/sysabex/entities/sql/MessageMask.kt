package com.sysabex.entities.sql

/**
 * Flags of a message row's `mask` column, or-ed together: an imported chat's messages, an imported message
 * whose sender could not be matched, and a message waiting to be deleted. The bit values are chosen (the
 * tree shows none); each flag is its own bit.
 */
enum class MessageMask(val value: Int) {
    IMPORTED_MESSAGE(1),
    IMPORTED_SENDER_NOT_DETECTED(2),
    IS_PENDING_DELETION(4),
}
