/*
 * Deferred health report for a failed channel search: invoking it tracks a search-channel error
 * event. The event carries the stored error and the searched query in place of a fixed source tag.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.bip.analytics.health.event.ChannelHealth

internal class SearchPopularChannelsErrorReport(
    private val viewModel: SearchChannelsViewModel,
    private val error: Throwable,
    private val query: String,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.healthAnalytics.get().track(
            ChannelHealth.OnSearchChannelError(
                error,
                query,
            )
        )
    }
}
