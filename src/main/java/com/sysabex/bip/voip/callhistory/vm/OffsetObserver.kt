/*
 * Forwards each Int it receives into the wrapped MediatorLiveData via setValue.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData

internal class OffsetObserver(private val offset: MediatorLiveData<Int>): (Int) -> Unit {
    override fun invoke(p1: Int) {
        offset.value = p1
    }
}
