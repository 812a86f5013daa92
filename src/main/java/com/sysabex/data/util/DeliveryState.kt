package com.sysabex.data.util

/** A row's last delivery state (MessageDeliveryState value) and when it was reached (ms). */
data class DeliveryState(val state: Int, val date: Long) {
    /** [state] under the name the SMS rows read it by. */
    val status: Int get() = state
}
