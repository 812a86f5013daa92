/*
 * True only when isXiaomiDevice holds and Build.MODEL equals Redmi Note 8 Pro, ignoring case, so a
 * plain Redmi Note 8 model does not match.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote8Pro : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.equals("Redmi Note 8 Pro", ignoreCase = true)
}
