/*
 * Mutable request model that pairs a channel header and channel id with a nested body that holds
 * the list of affiliates to add.
 */
package com.sysabex.entities.channel.request

class AddChannelAffiliatesRequestModel {
    var header: ChannelHeaderModel = ChannelHeaderModel()
    var channelId: String = ""
    var body: AffiliatesList = AffiliatesList()

    /**
     * Because this is an inner class, each AffiliatesList is tied to an enclosing request
     * instance.
     */
    inner class AffiliatesList {
        var affiliates: ArrayList<AffiliatesModel> = arrayListOf()
    }
}
