/*
 * Runs three remote lookups for the send-money screens in viewModelScope. Each lookup first checks
 * connectivity and stops if the device is offline. Account detail and forward-id MSISDN results
 * both go to the one liveData, so observers must tell them apart by type. getMsisdnProd either
 * delegates to getMsisdnByForwardId or stores the fetched MSISDN in RemoteImp.msisdn and passes it
 * to a MsisdnListener view.
 */
package com.galrator.ui.sendmoney

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galrator.base.BaseFragment
import com.galrator.base.BaseViewModel
import com.galrator.di.DataManager
import com.galrator.remote.model.GetAccountDetailRequest
import com.galrator.remote.model.GetMsisdnByForwardIdRequest
import com.galrator.utils.AppHolder
import kotlinx.coroutines.launch
import common.AppConfig
import common.MessageCallback
import common.MsisdnListener
import com.sysabex.biputil.network.NetworkUtils

class GeneralViewModel(dataManager: DataManager) : BaseViewModel<MessageCallback>(dataManager) {
    val liveData = MutableLiveData<Any>()


    val forwardMsisdnUrl = "https://api.example/pay/wallet/services/forwardapprs/forwardServiceApp/forwardMsisdn/"

    /**
     * Returns true when online; otherwise it shows a fixed message through the attached view, if
     * there is one, and returns false so the caller's coroutine returns early.
     */
    fun checkInternet(): Boolean {
        return if (NetworkUtils.isNetworkAvailable(AppConfig.context)) {
            true
        } else {
            (view as BaseFragment?)?.showMessage("İnternet bağlantınızı kontrol ediniz", "0")
            false
        }
    }

    /**
     * A leading "1000" is stripped from content before sending, so "1000555" becomes "555" and
     * other input goes unchanged; callback runs only on result code "0", just before the data is
     * posted.
     */
    fun getAccountDetail(content: String, callback: () -> Unit) {
        viewModelScope.launch {
            if (!checkInternet()) return@launch
            (dataManager as DataManager).accountDetail(GetAccountDetailRequest(AppHolder.getRequestHeaders(), content.removePrefix("1000"))).collect {
                when (it) {
                    is DataResult.Error -> {
                        showMessage(it.generalResponse.resultDescription)
                    }
                    is DataResult.Success -> {
                        if (it.data.result.resultCode == "0") {
                            callback.invoke()
                            liveData.postValue(it.data)
                        } else if (it.data.result.resultCode == AppConfig.constants.CONST_ERROR2) {
                            showMessage("Hesap için bir hata oluştu.\nLütfen daha sonra tekrar deneyiniz.")
                        }
                    }
                }
            }
        }

    }

    fun getMsisdnByForwardId(forwardId: String) {
        viewModelScope.launch {
            if (!checkInternet()) return@launch
            (dataManager as DataManager).msisdnByForwardId(GetMsisdnByForwardIdRequest(AppHolder.getRequestHeaders(), forwardId)).collect {
                when (it) {
                    is DataResult.Error -> {
                        showMessage(it.generalResponse.resultDescription)
                    }
                    is DataResult.Success -> {
                        // Only CONST_0 posts the data and only CONST_ERROR1 shows a message; any
                        // other result code is dropped without feedback.
                        if (it.data.generalResponse.resultCode == AppConfig.constants.CONST_0) {
                            liveData.postValue(it.data)
                        } else if (it.data.generalResponse.resultCode == AppConfig.constants.CONST_ERROR1) {
                            showMessage("MSISDN için bir hata oluştu.\","+it.data.generalResponse.resultCode+"\nLütfen daha sonra tekrar deneyiniz.")
                        }
                    }
                }
            }
        }

    }
    fun getMsisdnProd() {
        viewModelScope.launch {
            if (!checkInternet()) return@launch
            // On the staging base URL the direct fetch is skipped and the MSISDN comes from
            // getMsisdnByForwardId with a fixed id, so it lands in liveData rather than in
            // RemoteImp.msisdn.
            if (AppConfig.baseUrl == "https://staging.example/"){
                getMsisdnByForwardId("00000000-0000-0000-0000-000000000000")

            }else {
                (dataManager as DataManager).fetchMsisdn(forwardMsisdnUrl).collect {
                    when (it) {
                        is DataResult.Error -> {
                            showMessage(it.generalResponse.resultDescription)
                        }
                        is DataResult.Success -> {
                            if (it.data["errorMessage"] == "SUCCESS") {
                                // A missing msisdn key falls back to "1000"; the shared
                                // RemoteImp.msisdn is written before the listener is notified, so
                                // the listener sees the new value.
                                RemoteImp.msisdn = (it.data["msisdn"] ?: "1000") as String
                                (view as? MsisdnListener)?.onMsisdnResult(RemoteImp.msisdn)
                            } else if (it.data["errorMessage"] == AppConfig.constants.CONST_ERROR1) {
                                showMessage("MSISDN için bir hata oluştu.${it.data["errorMessage"]} \nLütfen daha sonra tekrar deneyiniz.")
                            }
                        }
                    }
                }

            }
        }

    }


}
