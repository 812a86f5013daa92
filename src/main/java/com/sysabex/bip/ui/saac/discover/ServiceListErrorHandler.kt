/*
 * Logs an error from the discover service-list call, tagged DiscoverHelper, with its throwable.
 */
package com.sysabex.bip.ui.saac.discover

import com.sysabex.bip.logger.AppLogger

object ServiceListErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        AppLogger.error("DiscoverHelper", "new discover : listServiceCallAsync (ERROR!)", error)
    }
}
