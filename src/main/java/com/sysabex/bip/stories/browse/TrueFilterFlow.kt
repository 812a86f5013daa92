/*
 * Wraps a Boolean flow so that collectors see only its true values, by collecting upstream through
 * TrueFilterCollector on each collect.
 */
package com.sysabex.bip.stories.browse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes only `true` values. */
class TrueFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TrueFilterCollector(collector))
    }
}
