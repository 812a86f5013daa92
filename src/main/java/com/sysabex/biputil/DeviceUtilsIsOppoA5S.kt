/*
 * Returns true when isOppo() holds and matches accepts Build.MODEL for the
 * "CPH1909|CPH1920|CPH1912" pattern.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object OppoA5SFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isOppo() && matches(Build.MODEL, "CPH1909|CPH1920|CPH1912")
}
