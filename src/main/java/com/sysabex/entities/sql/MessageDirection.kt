package com.sysabex.entities.sql

/**
 * Direction of a message row (column `direction`). The values are those the stored SQL and the
 * list adapters use: 0 is received (missed/incoming call icons), 1 is sent (the offline queue
 * selects `direction = 1 AND status = 0`).
 */
enum class MessageDirection(val value: Int) {
    INCOMING(0),
    OUTGOING(1),
}
