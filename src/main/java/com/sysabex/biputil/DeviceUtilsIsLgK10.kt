/*
 * Requires lgEnabled.value first; only then does matches check Build.MODEL against the ten
 * alternatives, "K410" through "L62VL".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object LGK10Flag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        lgEnabled.value &&
                matches(Build.MODEL, "K410|K420|K425|K428|K430|M250|M257|MS428|L61AL|L62VL")
}
