/*
 * Declares the wallet server's endpoints for Retrofit, which builds the implementation in
 * DataManager with a Gson converter. Each request object is sent as the JSON body, and the JSON
 * answer is read into the return type. Being suspend functions, the calls return the parsed body
 * and throw on a network failure or a non-2xx status; SignInCalls turns such throws into "-1"
 * answers. The paths have no leading slash, so they resolve under the base address's own path.
 */
package com.galrator.remote

import com.galrator.remote.model.ApiGatewayRequest
import com.galrator.remote.model.ApiGatewayResponse
import com.galrator.remote.model.CardsResponse
import com.galrator.remote.model.ChangePinRequest
import com.galrator.remote.model.CheckAuthStateResponse
import com.galrator.remote.model.CreateSingleAccountRequest
import com.galrator.remote.model.ForgotPinRequest
import com.galrator.remote.model.ForgotPinResponse
import com.galrator.remote.model.ForwardMsisdnResponse
import com.galrator.remote.model.GetAccountDetailRequest
import com.galrator.remote.model.GetAccountDetailResponse
import com.galrator.remote.model.GetAccountRequest
import com.galrator.remote.model.GetAccountResponse
import com.galrator.remote.model.GetMsisdnByForwardIdRequest
import com.galrator.remote.model.RegisterRequest
import com.galrator.remote.model.RegisterResponse
import com.galrator.remote.model.SendOtpRequest
import com.galrator.remote.model.SendOtpResponse
import com.galrator.remote.model.SendValidationEmailRequest
import com.galrator.remote.model.SendValidationEmailResponse
import com.galrator.remote.model.ValidateCardRequest
import com.galrator.remote.model.ValidateCardResponse
import com.galrator.remote.model.ValidateOtpRequest
import com.galrator.remote.model.ValidateOtpResponse
import com.galrator.remote.model.ValidatePinRequest
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.ClientParamsResponse
import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.BaseResponse
import com.galrator.remote.model.init.InitRequest
import com.galrator.remote.model.init.InitResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The wallet server's calls (Retrofit; the address is the galrator_base_url setting): one POST a call, named as the
 * call. The number-forwarding lookups are GETs (the production one at an address the caller gives).
 */
interface ApiService {
    @POST("apiGateway") suspend fun apiGateway(@Body request: ApiGatewayRequest): ApiGatewayResponse
    @POST("cancelAccount") suspend fun cancelAccount(@Body request: BaseRequest): BaseResponse
    @POST("changePin") suspend fun changePin(@Body request: ChangePinRequest): BaseResponse
    /**
     * The only call with no parameter: no request object is sent.
     */
    @POST("checkAuthState") suspend fun checkAuthState(): CheckAuthStateResponse
    @POST("createSingleAccount") suspend fun createSingleAccount(@Body request: CreateSingleAccountRequest): BaseResponse
    @POST("forgotPin") suspend fun forgotPin(@Body request: ForgotPinRequest): ForgotPinResponse
    /**
     * The Kotlin name and the path differ. The server sees getCards, so renaming the function
     * leaves the request unchanged, while changing the string does not.
     */
    @POST("getCards") suspend fun cardsRequest(@Body request: BaseRequest): CardsResponse
    @POST("getMsisdnByForwardId") suspend fun getMsisdnByForwardId(@Body request: GetMsisdnByForwardIdRequest): ForwardMsisdnResponse
    @POST("validatePin") suspend fun validatePin(@Body request: ValidatePinRequest): ValidatePinResponse
    @POST("logout") suspend fun logout(@Body request: BaseRequest): BaseResponse
    /**
     * Name and path are split the same way here: postClientParams posts to getClientParams,
     * postInit to init and sendRegister to register.
     */
    @POST("getClientParams") suspend fun postClientParams(@Body request: BaseRequest): ClientParamsResponse
    @POST("init") suspend fun postInit(@Body request: InitRequest): InitResponse
    @POST("sendOtp") suspend fun sendOtp(@Body request: SendOtpRequest): SendOtpResponse
    @POST("register") suspend fun sendRegister(@Body request: RegisterRequest): RegisterResponse
    @POST("sendValidationEmail") suspend fun sendValidationEmail(@Body request: SendValidationEmailRequest): SendValidationEmailResponse
    @POST("validateCard") suspend fun validateCard(@Body request: ValidateCardRequest): ValidateCardResponse
    @POST("validateOtp") suspend fun validateOtp(@Body request: ValidateOtpRequest): ValidateOtpResponse
    /**
     * The msisdn goes in the query. For "123", the request goes to the base address plus
     * forwardMsisdn?msisdn=123.
     */
    @GET("forwardMsisdn") suspend fun forwardMsisdn(@Query("msisdn") msisdn: String): ForwardMsisdnResponse
    @GET suspend fun fetchMsisdn(@Url url: String): Map<String, Any?>
    @GET suspend fun forwardMsisdnProd(@Query("msisdn") msisdn: String, @Url url: String): ForwardMsisdnResponse
    @POST("getAccount") suspend fun getAccount(@Body request: GetAccountRequest): GetAccountResponse
    @POST("getAccountDetail") suspend fun getAccountDetail(@Body request: GetAccountDetailRequest): GetAccountDetailResponse
}
