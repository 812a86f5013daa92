package com.sysabex.data.sql.contracts

import android.net.Uri

/** The chats (the conversations table) read as group contexts: jid, alias, avatar_url and context of each. */
object GroupContextContract {
    @JvmField
    val CONTENT_URI: Uri = common.ConversationsContract.ContractUri.CONTENT_URI
}
