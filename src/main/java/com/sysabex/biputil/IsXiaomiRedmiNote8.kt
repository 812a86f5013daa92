/*
 * True only when isXiaomiDevice holds and Build.MODEL equals Redmi Note 8, ignoring case.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote8 : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.equals("Redmi Note 8", ignoreCase = true)
}
