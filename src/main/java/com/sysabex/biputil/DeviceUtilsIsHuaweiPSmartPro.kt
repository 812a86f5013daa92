/*
 * Returns true when isHuawei() holds and matches accepts Build.MODEL against "STK-L21".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object HuaweiPSmartProFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        isHuawei() && matches(Build.MODEL, "STK-L21")
}
