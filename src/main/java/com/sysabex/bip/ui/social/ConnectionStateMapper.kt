/*
 * Rx function that ignores the incoming connection state and always emits the key given at
 * construction.
 */
package com.sysabex.bip.ui.social

import com.sysabex.bip.util.ConnectionState
import io.reactivex.functions.Function

class ConnectionStateMapper(private val connectionKey: String) :
    Function<ConnectionState, String> {
    override fun apply(o: ConnectionState): String {
        return connectionKey
    }
}
