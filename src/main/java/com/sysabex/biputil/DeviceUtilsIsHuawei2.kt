/*
 * True when Build.MANUFACTURER equals "HUAWEI" in any letter case.
 */
package com.sysabex.biputil

internal object DeviceUtilsIsHuawei2 : () -> Boolean {
    override fun invoke(): Boolean = android.os.Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
}
