/*
 * Returns true when Build.MANUFACTURER equals "OPPO" ignoring case, e.g. "Oppo".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OppoFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        Build.MANUFACTURER.equals("OPPO", ignoreCase = true)
}
