/*
 * Returns false whenever lenovoEnabled.value is false; otherwise compares Build.MODEL
 * case-insensitively with "K53a48".
 */
package com.sysabex.biputil

import android.os.Build
import kotlin.jvm.internal.Lambda

internal object LenovoK6NoteFlag : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean =
        lenovoEnabled.value
                && Build.MODEL.equals("K53a48", ignoreCase = true)
}
