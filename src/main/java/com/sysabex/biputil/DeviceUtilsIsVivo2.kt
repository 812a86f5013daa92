package com.sysabex.biputil

import android.os.Build

/**
 * Case-insensitive, so a manufacturer reported as "vivo" also matches.
 */
internal object DeviceUtilsIsVivo2 : () -> Boolean {
    override fun invoke(): Boolean = Build.MANUFACTURER.equals("VIVO", ignoreCase = true)
}
