/*
 * True only when isXiaomiDevice holds and Build.MODEL equals 2209116AG, ignoring case.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote12Pro : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.equals("2209116AG", ignoreCase = true)
}
