/*
 * Requires lgEnabled.value to be true before matches checks Build.MODEL against "VS501".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object LGVs501Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        lgEnabled.value &&
                matches(Build.MODEL, "VS501")
}
