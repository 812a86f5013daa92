/*
 * Only shows the view model's loading indicator; FollowChannelResult hides it again on both
 * success and failure.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class FollowChannelCompletion(private val viewModel: SearchChannelsViewModel) {

    fun run() {
        viewModel.loading.show()
    }
}
