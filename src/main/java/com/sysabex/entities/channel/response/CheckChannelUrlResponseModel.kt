/*
 * Response model holding an availability flag together with the url it refers to.
 */
package com.sysabex.entities.channel.response

class CheckChannelUrlResponseModel {
    var available: Boolean = false
    var url: String = ""
}
