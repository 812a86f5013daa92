/*
 * True only when isXiaomiDevice holds and Build.MODEL equals M2103K19C, ignoring case.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote105G : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.equals("M2103K19C", ignoreCase = true)
}
