/*
 * Runs the login and onboarding network calls for a page and hands each answer to a collector.
 * Every request method starts a coroutine in viewModelScope, checks connectivity, then collects
 * the matching DataManager flow into a collector that receives this view model, mostly tagged with
 * an integer. The answers reach the pages through the mutable LiveData fields, which are
 * re-exposed as typed LiveData. The attached view, which may be null, gets error and loading
 * calls.
 */
package com.galrator.ui.onboardingloginstep

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.galrator.remote.model.CardsResponse
import com.galrator.remote.model.ClientParamsResponse
import com.galrator.remote.model.GetAccountResponse
import androidx.lifecycle.viewModelScope
import com.galrator.base.BaseViewModel
import com.galrator.di.DataManager
import com.galrator.helper.LiveEvent
import com.galrator.remote.model.CreateSingleAccountRequest
import com.galrator.remote.model.ChangePinRequest
import com.galrator.remote.model.Card
import com.galrator.remote.model.ExtraParameters
import com.galrator.remote.model.ForgotPinRequest
import com.galrator.remote.model.GetAccountRequest
import com.galrator.remote.model.RegisterRequest
import com.galrator.remote.model.SendOtpRequest
import com.galrator.remote.model.ValidateCardRequest
import com.galrator.remote.model.ValidateOtpRequest
import com.galrator.remote.model.ValidatePinRequest
import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.init.InitRequest
import com.galrator.ui.sendmoney.DetailFragment
import common.AccountCollector
import common.AppContext
import common.CallbackCollector
import common.CardCollector
import common.ClientParamsCollector
import common.LoginStepView
import com.sysabex.biputil.network.NetworkUtils
import common.PreferencesHelper
import common.RequestHeaders
import common.ResponseCollector
import kotlinx.coroutines.launch

class LoginStepViewModel(dataManager: DataManager) :
    BaseViewModel<LoginStepView>(dataManager) {

    /**
     * Holds values of any type, but accountResult casts each one to GetAccountResponse. Whatever
     * is posted here must be a non-null GetAccountResponse, or the mapping throws when an observer
     * is active.
     */
    val _accountResponse = MutableLiveData<Any?>()
    val _checkInternetResponse = MutableLiveData<Any?>()
    val forgotPinResponse = MutableLiveData<Any?>()
    val getAccountResponse = MutableLiveData<Any?>()
    val getCardResponse = MutableLiveData<Any?>()
    val getClientParamsResponse = MutableLiveData<Any?>()
    private val liveEvent = LiveEvent<Any?>()

    // The answers above as the pages observe them (the same LiveData under the pages' names and types).
    val accountResult: LiveData<GetAccountResponse> = _accountResponse.map { it as GetAccountResponse }
    /**
     * The cast runs once for each value the source emits while this result is observed. A null or
     * any other type posted to _checkInternetResponse throws ClassCastException or
     * NullPointerException.
     */
    val internetResult: LiveData<OtpSendResult> = _checkInternetResponse.map { it as OtpSendResult }
    val cardResult: LiveData<CardsResponse> = getCardResponse.map { it as CardsResponse }
    val clientParamsResult: LiveData<ClientParamsResponse> = getClientParamsResponse.map { it as ClientParamsResponse }

    /**
     * Shared guard for almost every request. When there is no network it shows an error on the
     * view with code "0" and returns false, so the caller makes no request. If the view is null
     * the error is dropped without a message.
     */
    fun checkInternetConnection(): Boolean = when {
        NetworkUtils.isNetworkAvailable(AppContext.getContext()) -> true
        else -> {
            view?.showError("\u0130nternet ba\u011flant\u0131n\u0131z\u0131 kontrol ediniz", "0")
            false
        }
    }

    fun getAccount(getAccountResponse: (Any?) -> (Unit)) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // The extra parameter CALL_STEP=LOGIN is sent with each account lookup made from
                // here. The caller's lambda goes to AccountCollector instead of being called here.
                dataManager.getAccount(
                    GetAccountRequest(
                        RequestHeaders.create(),
                        mutableListOf(ExtraParameters("CALL_STEP", "LOGIN"))
                    )
                ).collect(AccountCollector(this@LoginStepViewModel, getAccountResponse))
            }
        }
    }

    fun cancelAccount(callback: () -> (Unit)) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // Success is reported through the callback passed to CallbackCollector, and the
                // collector is tagged 0.
                dataManager.cancelAccount(BaseRequest(RequestHeaders.create()))
                    .collect(CallbackCollector(callback, this@LoginStepViewModel, 0))
            }
        }
    }

    fun forgotPinRequest(forgotPinRequest: ForgotPinRequest) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                dataManager.forgotPin(forgotPinRequest)
                    .collect(ResponseCollector(this@LoginStepViewModel, 1))
            }
        }
    }

    fun getCard() {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                view?.showLoading()
                // Loading is shown only after the connectivity check passes. With no network the
                // error message appears and the loading call never does.
                dataManager.getCard(BaseRequest(RequestHeaders.create()))
                    .collect(ResponseCollector(this@LoginStepViewModel, 2))
            }
        }
    }

    fun getClientParams() {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // Calls the same endpoint as getParams, but the answer goes to the shared
                // ClientParamsCollector.instance instead of a ResponseCollector tagged 3.
                dataManager.getClientParams(BaseRequest(RequestHeaders.create()))
                    .collect(ClientParamsCollector.instance)
            }
        }
    }

    fun getInit(initRequest: InitRequest,isMain:Boolean,callbackError: () -> Unit) {

        viewModelScope.launch {
            // Unlike the other methods, this checks the network directly and skips
            // checkInternetConnection. With no connection the view shows no error, and only
            // callbackError runs.
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                // isMain is passed through to InitCollector, which decides what to do with the
                // answer.
                dataManager.initialize(initRequest)
                    .collect(InitCollector(isMain,this@LoginStepViewModel))
            } else { callbackError() }
        }
    }

    fun logout() {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                dataManager.logout(BaseRequest(RequestHeaders.create()))
                    .collect(ResponseCollector(this@LoginStepViewModel, 4))
            }
        }
    }

    fun validateCard(card: Card, month: String, year: String) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // The request is built inside apply, so return@launch in the non-PAYE branch ends
                // the whole coroutine before also runs. No loading is shown and no request is
                // sent.
                ValidateCardRequest().apply {
                    requestHeader = RequestHeaders.create()
                    when (card.cardBrand) {
                        "PAYE" -> {
                            cardId = card.cardId
                            expDateMonth = ""
                            expDateYear = ""
                            payeUIDLast5Digits = ""
                            cardBrand = "PAYE"
                        }
                        else -> if (!TextUtils.isEmpty(month) && !TextUtils.isEmpty(year)) {
                            cardId = card.cardId
                            expDateMonth = month
                            expDateYear = year
                            payeUIDLast5Digits = ""
                            cardBrand = ""
                        } else return@launch
                    }
                }.also {
                    view?.showLoading()
                    dataManager.validateCard(it)
                        .collect(CardCollector(this@LoginStepViewModel))
                }
            }
        }
    }

    fun changePin(changePinRequest: ChangePinRequest) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // This is tagged 0, the same tag cancelAccount uses, though that call goes to a
                // CallbackCollector.
                dataManager.changePin(changePinRequest)
                    .collect(ResponseCollector(this@LoginStepViewModel, 0))
            }
        }
    }

    fun getParams(authToken: String) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // The token is saved before RequestHeaders.create() is called for this request.
                // Keep that order if the steps are moved.
                PreferencesHelper.saveAuthToken(authToken)
                dataManager.getClientParams(BaseRequest(RequestHeaders.create())).collect(
                    ResponseCollector(this@LoginStepViewModel, 3))
            }
        }
    }

    fun sendCreateSingleAccountRequest() {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                // Reads DetailFragment.currentUrl at the moment of the call and passes the boolean
                // argument as false.
                val request = CreateSingleAccountRequest(RequestHeaders.create(), DetailFragment.currentUrl, false)
                view?.showLoading()
                dataManager.createSingleAccount(request)
                    .collect(ResponseCollector(this@LoginStepViewModel, 5))
            }
        }
    }

    fun sendOtp(sendOtpRequest: SendOtpRequest) {
        viewModelScope.launch {
            // This is the only ResponseCollector call in the file that has no loading indicator
            // besides forgotPin, changePin, getParams and logout.
            if (checkInternetConnection()) {
                dataManager.sendOtp(sendOtpRequest)
                    .collect(ResponseCollector(this@LoginStepViewModel, 6))
            }
        }
    }

    fun sendRegisterRequest(registerRequest: RegisterRequest) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                view?.showLoading()
                dataManager.register(registerRequest).collect(
                    ResponseCollector(this@LoginStepViewModel, 7))
            }
        }
    }

    fun validateOtp(validateOtpRequest: ValidateOtpRequest) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                view?.showLoading()
                dataManager.validateOtp(validateOtpRequest).collect(
                    ResponseCollector(this@LoginStepViewModel, 8))
            }
        }
    }

    fun validatePinRequest(validatePinRequest: ValidatePinRequest , parentFragmentManager : FragmentManager) {
        viewModelScope.launch {
            if (checkInternetConnection()) {
                view?.showLoading()
                // The FragmentManager goes to CallbackCollector along with this view model, and no
                // integer tag is passed.
                dataManager.validatePin(validatePinRequest).collect(CallbackCollector(this@LoginStepViewModel , parentFragmentManager))
            }
        }
    }

}
