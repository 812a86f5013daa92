package com.sysabex.bip.utils

import common.Logger

/**
 * Logs init failures under the ObsalioHelper tag without rethrowing.
 */
internal object ObsalioInitErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.e("ObsalioHelper", "obsalio_init", it)
    }
}
