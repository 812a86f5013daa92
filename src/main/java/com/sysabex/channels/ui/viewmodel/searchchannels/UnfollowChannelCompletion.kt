/*
 * Only shows the view model's loading indicator; UnfollowChannelResult hides it again on both
 * outcomes.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

internal class UnfollowChannelCompletion(private val viewModel: SearchChannelsViewModel) {

    fun run() {
        viewModel.loading.show()
    }
}
