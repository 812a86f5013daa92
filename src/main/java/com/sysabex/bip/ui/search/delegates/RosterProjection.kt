/*
 * Lists the columns for contact rows. It has is_tims_user and no date or service_id, so
 * ConvertCursorToEntities maps such cursors through TimsUserCursorMapper.
 */
package com.sysabex.bip.ui.search.delegates

internal object RosterProjection : () -> Array<String> {
    override fun invoke(): Array<String> {
        return arrayOf(
                "_id",
                "jid",
                "alias",
                "avatar_url",
                "is_tims_user",
                "is_blocked",
                "status_message",
                "phone",
                "raw_phone",
                "raw_id",
                "is_favorite"
        )
    }
}
