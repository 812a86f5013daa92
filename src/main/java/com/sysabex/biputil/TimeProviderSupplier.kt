/*
 * Gets TimeProvider from the application context; the cast throws unless that context implements
 * UtilCompatibilityDelegate.
 */
package com.sysabex.biputil

import com.sysabex.util.time.provider.TimeProvider

internal object TimeProviderSupplier : () -> TimeProvider {

    override fun invoke(): TimeProvider =
        (appContext.applicationContext as UtilCompatibilityDelegate).timeProvider()
}
