package com.sysabex.tunnel.entity

/** The state of the web tunnel connection. */
enum class TunnelState {
    CONNECTION_NOT_INITIALIZED,
    CONNECTION_ESTABLISHED,
}
