package com.sysabex.data.entities

/** A message's delivery state changed: its packet id, the new state (MessageDeliveryState value) and when (ms). */
data class DeliveryStateUpdate(val pid: String, val state: Int, val date: Long)
