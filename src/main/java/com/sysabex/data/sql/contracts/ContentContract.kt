package com.sysabex.data.sql.contracts

/** The data provider's authority, as the live location session insert applies its batch. */
object ContentContract {
    const val AUTHORITY = DataProviderContract.AUTHORITY
}
