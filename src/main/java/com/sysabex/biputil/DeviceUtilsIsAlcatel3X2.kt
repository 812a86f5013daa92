/*
 * True only when DeviceUtils.isAlcatel holds and Build.MODEL equals "TCL 5048Y", ignoring case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsAlcatel3X2 : () -> Boolean {
    override fun invoke(): Boolean =
        DeviceUtils.isAlcatel &&
                android.os.Build.MODEL.equals("TCL 5048Y", ignoreCase = true)
}
