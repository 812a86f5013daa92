/*
 * Compares Build.MANUFACTURER with "LENOVO" ignoring case, so a value of "Lenovo" returns true.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object LenovoFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        Build.MANUFACTURER.equals("LENOVO", ignoreCase = true)
}
