package com.sysabex.bip.tunnel

/** Module of the application graph for the tunnel connection (see TunnelModule). */
class TunnelManager
