/*
 * Deferred health report for a failed channel follow: invoking it tracks a subscribe-channel error
 * event that carries the stored error and the fixed source tag "SearchChannelsViewModel".
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.bip.analytics.health.event.ChannelHealth

internal class FollowChannelErrorReport(
    private val viewModel: SearchChannelsViewModel,
    private val error: Throwable,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.healthAnalytics.get().track(
            ChannelHealth.OnSubscribeChannelError(
                error,
                "SearchChannelsViewModel",
            )
        )
    }
}
