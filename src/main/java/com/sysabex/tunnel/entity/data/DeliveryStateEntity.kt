/*
 * Holds a message's delivery and display state for one jid, with delivered and displayed dates.
 */
package com.sysabex.tunnel.entity.data

import java.io.Serializable

data class DeliveryStateEntity(val pid: String,
                               val jid: String,
                               val displayState: Int,
                               val displayDate: Long,
                               val deliveredDate: Long) : Serializable
