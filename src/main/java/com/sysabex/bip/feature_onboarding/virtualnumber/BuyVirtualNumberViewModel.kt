/*
 * Saves local phone data through VirtualNumberInteractor for the purchase screen.
 */
package com.sysabex.bip.feature_onboarding.virtualnumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysabex.interactors.storeData
import common.LocalPhoneData
import common.VirtualNumberInteractor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BuyVirtualNumberViewModel(private val interactor: VirtualNumberInteractor) : ViewModel() {

    /**
     * The save is cancelled if the ViewModel is cleared. collect() only runs the flow and drops
     * its values.
     */
    fun storeData(localPhoneData: LocalPhoneData) {
        viewModelScope.launch {
            interactor.storeData(localPhoneData).collect()
        }
    }
}
