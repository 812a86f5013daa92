/*
 * Reports true when Build.MANUFACTURER equals "Verizon", with letter case ignored.
 */
package com.sysabex.biputil

import android.os.Build

internal object DeviceUtilsIsVerizon2 : () -> Boolean {
    override fun invoke(): Boolean = Build.MANUFACTURER.equals("Verizon", ignoreCase = true)
}
