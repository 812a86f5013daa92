package com.sysabex.entities.Sql

/** A delivery-state row: which member (jid) got or saw which message (pid), and when. */
class DeliveryStateEntity {
    var pid: String? = null
    var jid: String? = null
    var displayState: Int = 0
    var displayDate: Long = 0
    var deliveredDate: Long = 0
}
