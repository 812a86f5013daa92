package com.sysabex.data.sql

/** Column texts for the joined message/call/user projections (tables aliased m, c and u). */
internal object ProjectionColumns {
    /** "COALESCE(m.message, c.call, u.user) AS message, ": the first non-null of the three, under the message name. */
    fun coalesce(message: String, call: String, user: String): String =
        "COALESCE(m.$message, c.$call, u.$user) AS $message, "
}
