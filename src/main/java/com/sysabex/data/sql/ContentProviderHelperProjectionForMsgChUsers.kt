/*
 * Builds one SQL projection string from two parts. The first part is thirty-three
 * ProjectionColumns.coalesce fragments, appended in a fixed order. The second is one literal that
 * reads further columns from tables aliased m, c and u. Each call rebuilds the whole string, and
 * the order of the appends is the column order of the result. The text is concatenated exactly as
 * returned, with nothing inserted between pieces, so the separators must come from the pieces
 * themselves.
 */
package com.sysabex.data.sql

internal object ContentProviderHelperProjectionForMsgChUsers: () -> String {
    override fun invoke(): String = buildString {
        // Each coalesce call takes three names. In most calls all three are identical, so the
        // output keeps that one name.
        append(ProjectionColumns.coalesce("_id", "_id", "_id"))
        append(ProjectionColumns.coalesce("date", "date", "date"))
        append(ProjectionColumns.coalesce("direction", "direction", "direction"))
        append(ProjectionColumns.coalesce("companion_jid", "companion_jid", "companion_jid"))
        append(ProjectionColumns.coalesce("message_body", "message_body", "message_body"))
        // Unlike most calls, the middle name differs here: call_state is paired with extra_a. The
        // extra_b line (with duration) and the group_jid line (with history_jid) below follow the
        // same pattern. Renaming either side changes which columns coalesce is given.
        append(ProjectionColumns.coalesce("extra_a", "call_state", "extra_a"))
        append(ProjectionColumns.coalesce("extra_b", "duration", "extra_b"))
        append(ProjectionColumns.coalesce("fts_percent", "fts_percent", "fts_percent"))
        append(ProjectionColumns.coalesce("status", "status", "status"))
        append(ProjectionColumns.coalesce("message_type", "message_type", "message_type"))
        append(ProjectionColumns.coalesce("group_jid", "history_jid", "group_jid"))
        append(ProjectionColumns.coalesce("context", "context", "context"))
        append(ProjectionColumns.coalesce("media_ratio", "media_ratio", "media_ratio"))
        append(ProjectionColumns.coalesce("is_secret", "is_secret", "is_secret"))
        append(ProjectionColumns.coalesce("is_displayed", "is_displayed", "is_displayed"))
        append(ProjectionColumns.coalesce("starred_value", "starred_value", "starred_value"))
        append(ProjectionColumns.coalesce("size", "size", "size"))
        append(ProjectionColumns.coalesce("secret_countdown_step", "secret_countdown_step", "secret_countdown_step"))
        append(ProjectionColumns.coalesce("replied_message_xml", "replied_message_xml", "replied_message_xml"))
        append(ProjectionColumns.coalesce("caption", "caption", "caption"))
        append(ProjectionColumns.coalesce("mention", "mention", "mention"))
        append(ProjectionColumns.coalesce("displayed_date", "displayed_date", "displayed_date"))
        append(ProjectionColumns.coalesce("channel_view_count", "channel_view_count", "channel_view_count"))
        append(ProjectionColumns.coalesce("pid", "pid", "pid"))
        append(ProjectionColumns.coalesce("translate_is_shown", "translate_is_shown", "translate_is_shown"))
        append(ProjectionColumns.coalesce("translated_by", "translated_by", "translated_by"))
        append(ProjectionColumns.coalesce("translate_from", "translate_from", "translate_from"))
        append(ProjectionColumns.coalesce("translate_to", "translate_to", "translate_to"))
        append(ProjectionColumns.coalesce("translate_message", "translate_message", "translate_message"))
        append(ProjectionColumns.coalesce("forwarded", "forwarded", "forwarded"))
        append(ProjectionColumns.coalesce("options", "options", "options"))
        append(ProjectionColumns.coalesce("media_state", "media_state", "media_state"))
        append(ProjectionColumns.coalesce("source", "source", "source"))
        // SQL COALESCE returns its first non-null argument. So timestamp falls back to msg_ch_date
        // and submit_time falls back to the string '0'. For example, m.timestamp NULL with
        // msg_ch_date 1000 gives timestamp 1000. The alias user_is_blocked keeps u.is_blocked
        // apart from the service projection's service_is_blocked. The literal starts with a space,
        // not a comma.
        append(" COALESCE(m.timestamp, msg_ch_date) AS timestamp, m.grouped_media_id AS grouped_media_id, m.text_style AS text_style, COALESCE(m.submit_time, '0') AS submit_time, m.reactions AS reactions, c.callType AS callType, u.alias AS user_Alias, u.alias_lowercase AS user_alias_lowercase, u.avatar_url AS avatar_url, u.nickname AS nickname, u.status_message AS status_message, u.phone AS phone, u.raw_id AS raw_id, u.is_tims_user AS is_tims_user, u.is_blocked AS user_is_blocked, u.is_favorite AS is_favorite")
    }
}
