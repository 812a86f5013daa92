/*
 * Relays each Unit signal to the wrapped MediatorLiveData; repeated Unit values still reach
 * observers.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData

internal class CallStateUpdateFinishedObserver(private val update: MediatorLiveData<Unit>): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        update.value = p1
    }
}
