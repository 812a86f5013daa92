package com.galrator.di

import com.galrator.remote.ApiService
import com.galrator.remote.model.ForwardMsisdnResponse
import com.galrator.remote.model.GetAccountDetailRequest
import com.galrator.remote.model.GetAccountDetailResponse
import com.galrator.remote.model.GetMsisdnByForwardIdRequest
import com.galrator.ui.sendmoney.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.galrator.remote.model.ValidateOtpRequest
import com.galrator.remote.model.ValidateOtpResponse
import com.sysabex.biputil.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The wallet's data source: its server (ApiService, at the galrator_base_url setting, read when the manager is made),
 * under the names the calls use (api, apiService, remoteService, service). The calls run on the IO threads.
 */
class DataManager(baseUrl: String = PreferenceHelper.getString("galrator_base_url", "")) {

    val api: ApiService by lazy {
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ApiService::class.java)
    }

    val apiService: ApiService get() = api
    val remoteService: ApiService get() = api
    val service: ApiService get() = api

    /** Runs a call on the IO threads; what it throws reaches the collector. */
    suspend fun <T> execute(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }

    /** [execute] under the name the other calls use (a call whose result is a Resource keeps its own error). */
    suspend fun <T> safeCall(call: suspend () -> T): T = execute(call)

    /** The user's SMS code checked, its outcome kept as a Resource (a failed check is an Error, not a throw). */
    suspend fun sendValidateOtp(request: ValidateOtpRequest): Resource<ValidateOtpResponse?> =
        try {
            Resource.Success(api.validateOtp(request))
        } catch (e: Exception) {
            Resource.Error(e)
        }

    /** The account behind a scanned code, as a DataResult (the send-money pages' form). */
    fun accountDetail(request: GetAccountDetailRequest): Flow<DataResult<GetAccountDetailResponse>> =
        getAccountDetail(request).asDataResult()

    /** The phone number a forward id stands for, as a DataResult. */
    fun msisdnByForwardId(request: GetMsisdnByForwardIdRequest): Flow<DataResult<ForwardMsisdnResponse>> =
        getMsisdnByForwardId(request).asDataResult()

    /**
     * This SIM's phone number, asked of the number-forwarding service (a JSON object: msisdn, errorMessage) at
     * [url], or at the galrator_forward_msisdn_url setting where one is set.
     */
    fun fetchMsisdn(url: String): Flow<DataResult<Map<String, Any?>>> =
        flow { emit(safeCall { api.fetchMsisdn(PreferenceHelper.getString("galrator_forward_msisdn_url", url)) }) }
            .asDataResult()

    // The sign-in view model's calls (SignInCalls: a failure answers with the code "-1").
    fun getAccount(request: com.galrator.remote.model.GetAccountRequest) = SignInCalls.getAccount(this, request)
    fun cancelAccount(request: com.galrator.remote.model.base.BaseRequest) = SignInCalls.cancelAccount(this, request)
    fun forgotPin(request: com.galrator.remote.model.ForgotPinRequest) = SignInCalls.forgotPin(this, request)
    fun getCard(request: com.galrator.remote.model.base.BaseRequest) = SignInCalls.getCard(this, request)
    fun getClientParams(request: com.galrator.remote.model.base.BaseRequest) = SignInCalls.getClientParams(this, request)
    fun initialize(request: com.galrator.remote.model.init.InitRequest) = SignInCalls.initialize(this, request)
    fun logout(request: com.galrator.remote.model.base.BaseRequest) = SignInCalls.logout(this, request)
    fun validateCard(request: com.galrator.remote.model.ValidateCardRequest) = SignInCalls.validateCard(this, request)
    fun changePin(request: com.galrator.remote.model.ChangePinRequest) = SignInCalls.changePin(this, request)
    fun createSingleAccount(request: com.galrator.remote.model.CreateSingleAccountRequest) = SignInCalls.createSingleAccount(this, request)
    fun sendOtp(request: com.galrator.remote.model.SendOtpRequest) = SignInCalls.sendOtp(this, request)
    fun register(request: com.galrator.remote.model.RegisterRequest) = SignInCalls.register(this, request)
    fun validateOtp(request: ValidateOtpRequest) = SignInCalls.validateOtp(this, request)
    fun validatePin(request: com.galrator.remote.model.ValidatePinRequest) = SignInCalls.validatePin(this, request)
}
