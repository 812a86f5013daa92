/*
 * Returns false whenever lenovoEnabled.value is false; otherwise compares Build.MODEL
 * case-insensitively with "Lenovo P70-A".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object LenovoP70AFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        lenovoEnabled.value
                && Build.MODEL.equals("Lenovo P70-A", ignoreCase = true)
}
