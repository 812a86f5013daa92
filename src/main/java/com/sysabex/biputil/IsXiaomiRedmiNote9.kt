/*
 * True when isXiaomiDevice holds and Build.MODEL contains Mi 9 or MI 9, matched case-sensitively.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsXiaomiRedmiNote9 : () -> Boolean {

    override fun invoke(): Boolean =
        isXiaomiDevice && Build.MODEL.contains("Mi 9|MI 9".toRegex())
}
