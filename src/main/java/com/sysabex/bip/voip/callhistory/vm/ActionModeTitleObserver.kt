/*
 * Pushes each received action-mode title into the wrapped MediatorLiveData through setValue.
 */
package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.MediatorLiveData

internal class ActionModeTitleObserver(private val title: MediatorLiveData<String>): (String) -> Unit {
    override fun invoke(p1: String) {
        title.value = p1
    }
}
