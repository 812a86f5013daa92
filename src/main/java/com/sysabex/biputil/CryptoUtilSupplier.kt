/*
 * Gets CryptoUtil from the application context; the cast throws unless that context implements
 * UtilCompatibilityDelegate.
 */
package com.sysabex.biputil

import com.sysabex.bip.util.crypto.CryptoUtil

internal object CryptoUtilSupplier : () -> CryptoUtil {

    override fun invoke(): CryptoUtil =
        (appContext.applicationContext as UtilCompatibilityDelegate).cryptoUtil()
}
