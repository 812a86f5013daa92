package com.sysabex.data.sql.contracts

import android.net.Uri
import com.sysabex.bip.data.ChatProvider

/** The members of each group (table group_participants: group_jid, user_jid), served by ChatProvider. */
object GroupParticipantsContract {
    const val TABLE_NAME = "group_participants"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://" + ChatProvider.AUTHORITY + "/" + TABLE_NAME)
}
