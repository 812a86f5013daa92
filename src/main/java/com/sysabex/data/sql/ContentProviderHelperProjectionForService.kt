/*
 * Builds service columns from alias s. The leading comma means it only fits after an existing
 * column list.
 */
package com.sysabex.data.sql

internal object ContentProviderHelperProjectionForService: () -> String {
    override fun invoke(): String = buildString {
        append(", s.service_name AS service_alias, ")
        append("s.service_id AS service_id, ")
        append("s.is_blocked AS service_is_blocked, ")
        append("s.description AS description")
    }
}
