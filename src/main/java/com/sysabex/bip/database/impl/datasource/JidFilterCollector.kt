/*
 * Forwards a value downstream only if it equals jid; null and any other string are dropped
 * silently.
 */
package com.sysabex.bip.database.impl.datasource

class JidFilterCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<String?>,
    private val jid: String
) : kotlinx.coroutines.flow.FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value == this.jid) downstream.emit(value)
    }
}
