package com.sysabex.tunnel.event

/** The relay events whose encrypt/decrypt times are kept (performance); no caller names one. */
enum class TunnelRelayMessageEvent
