package com.sysabex.tunnel.entity.data

/** How a chunk of a sync is read: how many chunks, from which time stamp, and whether it is the first. */
data class SyncOptionsEntity(val count: Int, val timestamp: Long, val isFirst: Boolean)
