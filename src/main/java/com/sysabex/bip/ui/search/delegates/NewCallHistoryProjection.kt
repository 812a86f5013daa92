/*
 * Lists the columns for grouped call-history search rows. The aggregates MAX, COUNT and
 * group_concat make each result row stand for a group of calls: date is the latest call,
 * GROUP_COUNT is the number of calls, and alias_for_conf holds the distinct aliases, each falling
 * back to history_jid.
 */
package com.sysabex.bip.ui.search.delegates

internal object NewCallHistoryProjection : () -> Array<String> {
    override fun invoke(): Array<String> {
        // PARSED_DATE treats date as milliseconds and keeps only the calendar day, so 86400000
        // becomes 1970-01-02.
        return arrayOf(
                "_id",
                "history_jid",
                "pid",
                "room_name",
                "subject",
                "MAX(date) as date",
                "duration",
                "user_Alias",
                "is_blocked",
                "is_tims_user",
                "is_displayed",
                "callType",
                "avatar_url",
                "call_state",
                "jwtexpire",
                "token",
                "participants",
                "direction",
                "message_type",
                "raw_number",
                "status",
                "android_raw_contact_id",
                "domain",
                "alias_init",
                "(CASE WHEN call_state LIKE '%Success%' THEN 'yes' ELSE 'no' END) AS IS_SUCCESS",
                "date(date/1000,'unixepoch') as PARSED_DATE",
                "COUNT(_id) as GROUP_COUNT",
                "0 as SHOWTITLE",
                "group_concat(distinct COALESCE( user_Alias , history_jid)) AS alias_for_conf"
        )
    }
}
