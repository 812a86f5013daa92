package com.sysabex.data.sql.contracts

import com.sysabex.bip.data.ChatProvider

/** The authority of the app's data provider (ChatProvider), where update batches are applied. */
object DataProviderContract {
    const val AUTHORITY = ChatProvider.AUTHORITY
}
