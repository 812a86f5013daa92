/*
 * Builds a function that takes a subscription response, asks the presenter for that channel's info
 * and returns the presenter's observable, which fits a flatMap step after subscribing.
 */
package com.sysabex.bip.ui.channel.helpers

import com.sysabex.data.AppAuth
import com.sysabex.entities.channel.request.ChannelInfoRequestModel
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel
import com.sysabex.entities.channel.response.SubscriptionChannelResponseModel
import io.reactivex.ObservableSource
import common.ChannelPresenter

/**
 * Function to request channel info
 */
fun requestChannelInfo(
    appAuth: AppAuth,
    channelPresenter: ChannelPresenter
): (SubscriptionChannelResponseModel) -> ObservableSource<out BipChannelInfoResponseModel> = { subscriptionChannelResponseModel ->
    channelPresenter.getChannelInfo(
        ChannelInfoRequestModel().apply {
            // The header is made on each call of the returned function, not once when the function
            // is built.
            header = ChannelHelper.createHeader(appAuth)
            channelId = subscriptionChannelResponseModel.id
        }
    )
}
