/*
 * Data class holding an affiliate's id, username, role and nickname, with generated equals,
 * hashCode and copy.
 */
package com.sysabex.entities.channel.response

data class GetChannelAffiliatesResponseModel(
        var id: String = "",
        var username: String = "",
        var role: String = "",
        var nickName: String = ""
)
