/*
 * Returns true only when Build.MODEL is exactly "HWEVA", with case counted.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object HuaweiP9Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean = Build.MODEL == "HWEVA"
}
