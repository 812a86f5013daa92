package com.sysabex.bip.stories.browse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs every progress value emitted by [upstream] with [position].
 */
class ProgressFlow(
    private val upstream: Flow<Float>,
    private val position: Int
) : Flow<Pair<Int, Float>> {

    /**
     * Cold: every collect starts a fresh collection of upstream, pairing each value with the same
     * position.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, Float>>) {
        upstream.collect(ProgressPairCollector(collector, position))
    }
}
