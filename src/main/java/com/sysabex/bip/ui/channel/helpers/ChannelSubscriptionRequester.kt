package com.sysabex.bip.ui.channel.helpers

import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.response.SubscriptionChannelResponseModel
import io.reactivex.ObservableSource
import common.ChannelPresenter

/**
 * Function to request channel subscription
 */
fun requestChannelSubscription(
    channelPresenter: ChannelPresenter,
    channelUrl: String,
    appAuth: AppAuth
): (String) -> ObservableSource<out SubscriptionChannelResponseModel> = {
    channelPresenter.subscribe(ChannelHelper.createSubscriptionRequest(channelUrl, appAuth))
}
