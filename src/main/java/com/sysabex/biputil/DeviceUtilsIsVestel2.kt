package com.sysabex.biputil

import android.os.Build

/**
 * Build values are fixed for the process, so repeated calls give the same answer.
 */
internal object DeviceUtilsIsVestel2 : () -> Boolean {
    override fun invoke(): Boolean = Build.MANUFACTURER.equals("Vestel", ignoreCase = true)
}
