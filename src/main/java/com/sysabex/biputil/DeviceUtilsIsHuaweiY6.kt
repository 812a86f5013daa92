/*
 * Returns true when isHuawei() holds and matches accepts Build.MODEL for the four-alternative
 * pattern.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object HuaweiY6Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isHuawei() && matches(Build.MODEL, "MRD-LX1F|MRD-LX1|MRD-LX3|MRD-LX1N")
}
