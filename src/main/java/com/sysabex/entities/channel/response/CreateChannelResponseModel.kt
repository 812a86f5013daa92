/*
 * Response model for a channel: visibility and subscription flags, identifying strings, dates kept
 * as plain strings, a creator, images and a subscriber count.
 */
package com.sysabex.entities.channel.response

class CreateChannelResponseModel {
    var `public`: Boolean = false
    var sign: Boolean = false
    var subscriptionEnabled: Boolean = false
    var id: String = ""
    var url: String = ""
    var title: String = ""
    var description: String = ""
    var creationDate: String = ""
    var modificationDate: String = ""
    var creator: String = ""
    var images: String = ""
    /**
     * The count defaults to 1 rather than 0 when no value is assigned.
     */
    var subsCount: Int = 1
}
