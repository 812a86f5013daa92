/*
 * Returns true when infinixEnabled.value is true; only then is Build.MODEL compared
 * case-insensitively with "INFINIXX657B".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object InfinixX657BFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        infinixEnabled.value
                && Build.MODEL.equals("INFINIXX657B", ignoreCase = true)
}
