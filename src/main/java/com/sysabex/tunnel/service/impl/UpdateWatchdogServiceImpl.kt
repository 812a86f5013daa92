package com.sysabex.tunnel.service.impl

import com.sysabex.tunnel.manager.TunnelConnectionManager

/** Tells the web client of the phone's chat changes (archive, pin, import) through [connectionManager]. */
class UpdateWatchdogServiceImpl(val connectionManager: TunnelConnectionManager)
