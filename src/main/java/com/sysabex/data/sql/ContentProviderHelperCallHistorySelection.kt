/*
 * Builds the selection "c.direction =0 AND c.call_state =  'Missed' ", which filters rows of alias
 * c.
 */
package com.sysabex.data.sql

internal object ContentProviderHelperCallHistorySelection: () -> String {
    override fun invoke(): String = buildString {
        append("c.direction")
        append(" =")
        append(0)
        append(" AND c.call_state = ")
        append(" 'Missed' ")
    }
}
