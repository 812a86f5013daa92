package com.sysabex.tunnel.store

/** What the tunnel knows of this phone's user and app (TunnelConnectionStore). */
interface UserStore
