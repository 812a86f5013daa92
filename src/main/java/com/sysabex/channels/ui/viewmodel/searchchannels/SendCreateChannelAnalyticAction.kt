/*
 * Logs a "NewChannel" event with the value true through the view model's analytics tracker.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class SendCreateChannelAnalyticAction(private val viewModel: SearchChannelsViewModel) {
    fun run() {
        viewModel.analytics.get().analyticsTracker.logEvent("NewChannel", true)
    }
}
