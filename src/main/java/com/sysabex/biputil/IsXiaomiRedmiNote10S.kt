/*
 * True only when isXiaomiDevice holds and Build.MODEL equals M2101K7BG, ignoring case.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote10S : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.equals("M2101K7BG", ignoreCase = true)
}
