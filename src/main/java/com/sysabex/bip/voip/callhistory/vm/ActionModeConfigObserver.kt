/*
 * Pushes each received call-config list into the wrapped MediatorLiveData through setValue, which
 * requires the main thread.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData

internal class ActionModeConfigObserver(private val configs: MediatorLiveData<List<CallConfig>>): (List<CallConfig>) -> Unit {
    override fun invoke(p1: List<CallConfig>) {
        configs.value = p1
    }
}
