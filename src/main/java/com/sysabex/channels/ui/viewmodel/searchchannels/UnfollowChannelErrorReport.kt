/*
 * Deferred health report for a failed unfollow: invoking it tracks an unsubscribe-channel error
 * event with the stored error and the fixed source tag "SearchChannelsViewModel".
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.bip.analytics.health.event.ChannelHealth

internal class UnfollowChannelErrorReport(
    private val viewModel: SearchChannelsViewModel,
    private val error: Throwable,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.healthAnalytics.get().track(
            ChannelHealth.OnUnSubscribeChannelError(
                error,
                "SearchChannelsViewModel",
            )
        )
    }
}
