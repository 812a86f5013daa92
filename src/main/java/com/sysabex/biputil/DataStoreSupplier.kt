/*
 * Gets DataStore2 from the application context; the cast throws unless that context implements
 * UtilCompatibilityDelegate.
 */
package com.sysabex.biputil

import com.sysabex.bip.datastore.DataStore2

internal object DataStoreSupplier : () -> DataStore2 {

    override fun invoke(): DataStore2 =
        (appContext.applicationContext as UtilCompatibilityDelegate).dataStore()
}
