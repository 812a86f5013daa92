/*
 * Logs a failed channel search and tells the footer that there are no results to show.
 */
package com.sysabex.bip.ui.search

import common.Logger

internal class SearchErrorHandler(private val footer: SearchChannelsFooter) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.e("SearchChannelsFooter", "channelsSearchObservable", p1)
        footer.onHasResults(false)
    }
}
