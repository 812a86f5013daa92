/*
 * Returns true when isOppo() holds and Build.MODEL equals "CPH1951" ignoring case.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OppoReno2ZFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isOppo() && Build.MODEL.equals("CPH1951", ignoreCase = true)
}
