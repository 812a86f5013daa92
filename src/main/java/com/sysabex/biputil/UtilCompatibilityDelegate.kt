package com.sysabex.biputil

import com.sysabex.bip.datastore.DataStore2
import com.sysabex.bip.util.crypto.CryptoUtil
import com.sysabex.util.time.provider.TimeProvider

/** What the application hands the util suppliers (TimeProviderSupplier, DataStoreSupplier, CryptoUtilSupplier). */
interface UtilCompatibilityDelegate {
    fun timeProvider(): TimeProvider
    fun dataStore(): DataStore2
    fun cryptoUtil(): CryptoUtil
}

/** The application context the suppliers ask. */
internal val appContext: android.content.Context
    get() = com.sysabex.bip.AppContextHolder.context
