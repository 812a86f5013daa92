/*
 * Returns the device as manufacturer and model, joined by a slash.
 */
package com.sysabex.bip.config.impl

import android.os.Build

internal object BipConfigRepositoryImplCurrentDevice2 : Function0<String> {

    override fun invoke(): String = Build.MANUFACTURER + "/" + Build.MODEL
}
