/*
 * Forwards each CallItem it is invoked with into the wrapped MediatorLiveData, replacing any
 * earlier item.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData
import com.sysabex.bip.util.collection.CallItem

internal class CallStartingObserver(private val call: MediatorLiveData<CallItem>): (CallItem) -> Unit {
    override fun invoke(p1: CallItem) {
        call.value = p1
    }
}
