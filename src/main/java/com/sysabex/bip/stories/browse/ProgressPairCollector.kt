/*
 * Tags each progress value with a fixed segment position before passing it downstream, for
 * ProgressFlow.
 */
package com.sysabex.bip.stories.browse

import kotlinx.coroutines.flow.FlowCollector

class ProgressPairCollector(private val downstream: FlowCollector<Pair<Int, Float>>, private val position: Int) : FlowCollector<Float> {

    override suspend fun emit(value: Float) {
        downstream.emit(Pair(position, value))
    }
}
