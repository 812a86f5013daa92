/*
 * True when Build.MANUFACTURER equals ZTE in any letter case, with no check on the model.
 */
package com.sysabex.biputil

import android.os.Build

internal object IsZte : () -> Boolean {

    override fun invoke(): Boolean =
        Build.MANUFACTURER.equals("ZTE", ignoreCase = true)
}
