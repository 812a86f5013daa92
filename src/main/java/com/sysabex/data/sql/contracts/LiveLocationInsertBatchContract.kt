package com.sysabex.data.sql.contracts

import com.sysabex.bip.data.ChatProvider

/** The authority live location insert batches go to: the app's ChatProvider. */
object LiveLocationInsertBatchContract {
    const val AUTHORITY = ChatProvider.AUTHORITY
}
