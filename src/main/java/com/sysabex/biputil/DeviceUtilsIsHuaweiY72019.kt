/*
 * Returns true when isHuawei() is true and matches accepts Build.MODEL for "DUB-LX1".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object HuaweiY72019Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isHuawei() && matches(Build.MODEL, "DUB-LX1")
}
