/*
 * Sets each CallItem it is invoked with as the wrapped MediatorLiveData's value, replacing the
 * previous item.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData
import com.sysabex.bip.util.collection.CallItem

internal class InfoOpeningObserver(private val info: MediatorLiveData<CallItem>): (CallItem) -> Unit {
    override fun invoke(p1: CallItem) {
        info.value = p1
    }
}
