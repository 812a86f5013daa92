/*
 * Compares Build.MANUFACTURER with "OnePlus" ignoring case, so "ONEPLUS" also returns true.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OnePlusFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        Build.MANUFACTURER.equals("OnePlus", ignoreCase = true)
}
