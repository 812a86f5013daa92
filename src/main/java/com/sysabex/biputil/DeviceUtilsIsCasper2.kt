/*
 * True when Build.MANUFACTURER equals "Casper" in any letter case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsCasper2 : () -> Boolean {
    override fun invoke(): Boolean = android.os.Build.MANUFACTURER.equals("Casper", ignoreCase = true)
}
