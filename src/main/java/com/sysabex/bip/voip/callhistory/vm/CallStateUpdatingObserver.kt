/*
 * Forwards each Boolean it receives into the wrapped MediatorLiveData via setValue, on the main
 * thread.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData

internal class CallStateUpdatingObserver(private val update: MediatorLiveData<Boolean>): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        update.value = p1
    }
}
