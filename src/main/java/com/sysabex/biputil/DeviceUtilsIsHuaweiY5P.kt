/*
 * Returns true when isHuawei() is true and matches accepts Build.MODEL for "DRA-LX9".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object HuaweiY5PFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isHuawei() && matches(Build.MODEL, "DRA-LX9")
}
