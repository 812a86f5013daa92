/*
 * Supplies the TelephonyManager, fetching it from the stored context on each invocation without
 * caching it.
 */
package com.sysabex.bip.net.impl

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyManagerProvider(
    private val appContext: Context,
) : () -> TelephonyManager {
    override fun invoke(): TelephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}
