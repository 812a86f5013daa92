/*
 * Lists the columns for service rows. It carries service_id and none of message_type,
 * last_message_pid or is_tims_user, so ConvertCursorToEntities sends such cursors to its third
 * branch.
 */
package com.sysabex.bip.ui.search.delegates

private object ServicesProjection : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(
                "_id",
                "service_jid",
                "service_name",
                "search_name",
                "service_icon",
                "description",
                "content_url",
                "is_service_registered",
                "service_id",
                "service_order",
                "is_service_visible",
                "is_service_subscriptable",
                "is_service_demo_account"
        )
    }
}
