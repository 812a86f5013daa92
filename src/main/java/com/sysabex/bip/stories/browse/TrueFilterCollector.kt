/*
 * Forwards only true values downstream and drops false ones without emitting.
 */
package com.sysabex.bip.stories.browse

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value)
    }
}
