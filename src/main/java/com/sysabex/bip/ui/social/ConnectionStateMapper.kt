package com.sysabex.bip.ui.social

import com.sysabex.bip.util.ConnectionState
import o.Function

class ConnectionStateMapper(private val connectionKey: String) :
    Function<ConnectionState, String> {
    override fun apply(o: ConnectionState): String {
        return connectionKey
    }
}
