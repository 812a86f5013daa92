/*
 * Deferred health report for a failed load of suggested channels: invoking it tracks that error
 * event with the stored error and the fixed source tag "SearchChannelsViewModel".
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.bip.analytics.health.event.ChannelHealth

internal class GetSuggestedChannelsErrorReport(
    private val viewModel: SearchChannelsViewModel,
    private val error: Throwable,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.healthAnalytics.get().track(
            ChannelHealth.OnGetSuggestedChannelsError(
                error,
                "SearchChannelsViewModel",
            )
        )
    }
}
