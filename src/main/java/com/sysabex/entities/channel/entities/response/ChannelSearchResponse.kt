/*
 * Channel search result whose follow eligibility comes from the mutable subscribed string.
 */
package com.sysabex.entities.channel.entities.response

data class ChannelSearchResponse(
    val id: String,
    val url: String,
    val title: String,
    val description: String,
    val creationDate: String,
    val image: String,
    val subsCount: Int,
    val subscriptionEnabled: Boolean,
    var subscribed: String

) {
    fun isFollowable(): Boolean {
        // Only the exact string "0" counts as followable; any other value gives false.
        return subscribed == "0"
    }
}
