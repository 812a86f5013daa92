/*
 * Applies the outcome of a follow request for one channel item to the view model.
 */
package com.sysabex.channels.ui.viewmodel.searchchannels

import com.sysabex.entities.channel.entities.ChannelInfo
import com.sysabex.entities.channel.entities.ChannelListItem
import com.sysabex.entities.channel.entities.SubscribeStatus
import kotlin.Result

internal class FollowChannelResult(
    private val viewModel: SearchChannelsViewModel,
    private val item: ChannelListItem,
) {

    /**
     * A Result is either success or failure, so exactly one branch runs. Both branches hide
     * loading first. Success marks the item as SUBSCRIBER. Failure passes the error to handleError
     * together with a deferred follow-error report.
     */
    fun run(result: Result<ChannelInfo>) {
        result.onSuccess {
            viewModel.loading.hide()
            viewModel.updateSubscribeStatus(item, SubscribeStatus.SUBSCRIBER)
        }

        result.exceptionOrNull()?.let { error ->
            viewModel.loading.hide()
            viewModel.handleError(error, FollowChannelErrorReport(viewModel, error))
        }
    }
}
