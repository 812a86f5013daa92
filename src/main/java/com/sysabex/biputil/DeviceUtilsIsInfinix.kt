/*
 * Compares Build.MANUFACTURER with "INFINIXMOBILITYLIMITED" ignoring case, so
 * "InfinixMobilityLimited" also passes.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object InfinixFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        Build.MANUFACTURER.equals("INFINIXMOBILITYLIMITED", ignoreCase = true)
}
