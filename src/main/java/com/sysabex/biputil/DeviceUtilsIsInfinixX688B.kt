/*
 * Returns true when infinixEnabled.value is true; only then is Build.MODEL compared
 * case-insensitively with "INFINIXX688B".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object InfinixX688BFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        infinixEnabled.value
                && Build.MODEL.equals("INFINIXX688B", ignoreCase = true)
}
