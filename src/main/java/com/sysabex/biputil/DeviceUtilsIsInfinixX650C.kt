/*
 * Returns true when infinixEnabled.value is true; only then is Build.MODEL compared
 * case-insensitively with "INFINIXX650C".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object InfinixX650CFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        infinixEnabled.value
                && Build.MODEL.equals("INFINIXX650C", ignoreCase = true)
}
