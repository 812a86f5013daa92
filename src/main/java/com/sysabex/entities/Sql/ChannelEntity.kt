/*
 * Holds a channel's stored state as mutable fields, keeping creation and modification dates as
 * strings but the fetch time as a Long.
 */
package com.sysabex.entities.Sql

import com.sysabex.entities.channel.enums.ChannelRoleType

class ChannelEntity {
    var creationDate: String? = null
    var creator: String? = null
    var description: String? = null
    var images: String? = null
    var isMuted = false
    var isSilent = false
    var lastFetchDateInMillis: Long = 0
    var modificationDate: String? = null
    var mutedTill: Long = 0
    var public = false
    var sign = false
    var subscriptionEnabled = false
    var unreadCount = 0

    var id: String = ""
    var url:String=""
    var title :String = ""
    /**
     * The subscriber count starts at 1, not 0.
     */
    var subsCount: Int = 1
    /**
     * Starts as the NOTFOUND role id until assigned.
     */
    var role:Int = ChannelRoleType.NOTFOUND.roleId
}
