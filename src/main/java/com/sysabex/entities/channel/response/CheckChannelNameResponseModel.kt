/*
 * Response model holding an availability flag together with the title it refers to.
 */
package com.sysabex.entities.channel.response

class CheckChannelNameResponseModel {
    var available: Boolean = false
    var title: String = ""
}
