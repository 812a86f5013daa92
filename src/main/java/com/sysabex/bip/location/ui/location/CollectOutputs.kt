/*
 * Maps each output event to an effect, re-emitting Close and ignoring LocationSelected.
 */
package com.sysabex.bip.location.ui.location

private suspend fun LocationViewModel.collectOutputs() {
    // Suspends until the events flow completes.
    outputs.events().collect { event ->
        when (event) {
            LocationOutputEvent.Close -> {
                mutableEffects.emit(LocationEffect.Close)
            }

            is LocationOutputEvent.LocationSelected -> Unit
        }
    }
}
