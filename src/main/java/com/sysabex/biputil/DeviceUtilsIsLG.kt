/*
 * Returns true when Build.MANUFACTURER equals "LGE", ignoring case, so "lge" also counts.
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object LGFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        Build.MANUFACTURER.equals("LGE", ignoreCase = true)
}
