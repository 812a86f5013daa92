/*
 * Lists the columns requested for conversation rows, and arrayOf builds a new array on each call,
 * so a caller can change its copy without touching later results. The list has last_message_pid
 * but no is_tims_user, so ConvertCursorToEntities maps a cursor with exactly these columns through
 * LastMessageCursorMapper.
 */
package com.sysabex.bip.ui.search.delegates

internal object ConversationProjection : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(
                "_id",
                "jid",
                "is_blocked",
                "alias",
                "unread_msg_count",
                "date",
                "avatar_url",
                "last_message",
                "last_message_direction",
                "last_message_type",
                "last_message_sender_jid",
                "is_tims_context",
                "last_message_pid",
                "last_message_sender_alias",
                "context",
                "is_service_active",
                "is_service_registered",
                "is_service_subscriptable",
                "is_service_visible",
                "is_secret",
                "is_service_demo_account",
                "images",
                "extra_a",
                "pinned_date",
                "muted_till",
                "draft_message"
        )
    }
}
