/*
 * Returns true when isHuawei() holds and matches accepts Build.MODEL against "POT-LX1.?.?".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object HuaweiPSmart2019Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isHuawei() && matches(Build.MODEL, "POT-LX1.?.?")
}
