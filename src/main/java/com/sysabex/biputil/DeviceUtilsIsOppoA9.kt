/*
 * Returns true when isOppo() holds and matches accepts Build.MODEL for the
 * "CPH1937|CPH1939|CPH1941" pattern.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OppoA9Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isOppo() && matches(Build.MODEL, "CPH1937|CPH1939|CPH1941")
}
