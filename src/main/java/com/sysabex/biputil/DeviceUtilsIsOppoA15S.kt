/*
 * Returns true when isOppo() holds and Build.MODEL equals "CPH2179", ignoring case.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OppoA15SFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isOppo() && Build.MODEL.equals("CPH2179", ignoreCase = true)
}
