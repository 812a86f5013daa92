/*
 * Returns true when isOppo() holds and Build.MODEL equals "CPH2269" ignoring case.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OppoCPH2269Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isOppo() && Build.MODEL.equals("CPH2269", ignoreCase = true)
}
