/*
 * True when isXiaomiDevice holds and Build.MODEL contains Redmi Note 9 Pro, matched
 * case-sensitively.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote9Pro : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.contains("Redmi Note 9 Pro")
}
