/*
 * Wraps an upstream string flow so that each collection passes through JidFilterCollector, which
 * emits only values equal to jid.
 */
package com.sysabex.bip.database.impl.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JidFilterFlow(
    private val upstream: Flow<String?>,
    private val jid: String,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(JidFilterCollector(collector, jid))
    }
}
