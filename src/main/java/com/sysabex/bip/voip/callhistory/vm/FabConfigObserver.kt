/*
 * Forwards each CallFabState it is invoked with into the wrapped MediatorLiveData through
 * setValue.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData

internal class FabConfigObserver(private val config: MediatorLiveData<CallFabState>): (CallFabState) -> Unit {
    override fun invoke(p1: CallFabState) {
        config.value = p1
    }
}
