/*
 * True when Build.MANUFACTURER equals "TCL" in any letter case, so "tcl" also matches.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsAlcatel2 : () -> Boolean {
    override fun invoke(): Boolean = android.os.Build.MANUFACTURER.equals("TCL", ignoreCase = true)
}
