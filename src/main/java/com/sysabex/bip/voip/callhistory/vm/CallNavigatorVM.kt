package com.sysabex.bip.voip.callhistory.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the calls screen is navigating away (true while another page is being opened from it). */
class CallNavigatorVM : ViewModel() {
    val navigationState = MutableLiveData<Boolean>()

    fun observeNavigation(): LiveData<Boolean> = navigationState
}
