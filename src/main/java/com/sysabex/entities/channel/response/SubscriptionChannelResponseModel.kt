/*
 * Open class, so it can be subclassed; it holds id, username, keyword and last fetch date strings.
 */
package com.sysabex.entities.channel.response

open class SubscriptionChannelResponseModel {
    var id: String = ""
    var username: String = ""
    var keyword: String = ""
    var lastFetchDate: String = ""
}
