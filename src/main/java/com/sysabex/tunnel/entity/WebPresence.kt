package com.sysabex.tunnel.entity

/** Whether the user's web client is online. */
enum class WebPresence {
    ONLINE,
    OFFLINE,
}
