/*
 * Gives the sign-in view model's calls one failure shape: each function takes the DataManager,
 * picks the data layer's flow for the call and ends it in a catch. A throw upstream then becomes
 * one emitted response of the call's own type, whose header code is "-1" and whose text is the
 * failure's message. Only upstream failures are caught; a throw in the collector still reaches the
 * collector.
 */
package com.galrator.di

import com.galrator.remote.model.CardsResponse
import com.galrator.remote.model.ClientParamsResponse
import com.galrator.remote.model.CreateSingleAccountRequest
import com.galrator.remote.model.ChangePinRequest
import com.galrator.remote.model.ForgotPinRequest
import com.galrator.remote.model.ForgotPinResponse
import com.galrator.remote.model.GetAccountRequest
import com.galrator.remote.model.GetAccountResponse
import com.galrator.remote.model.RegisterRequest
import com.galrator.remote.model.RegisterResponse
import com.galrator.remote.model.SendOtpRequest
import com.galrator.remote.model.SendOtpResponse
import com.galrator.remote.model.ValidateCardRequest
import com.galrator.remote.model.ValidateCardResponse
import com.galrator.remote.model.ValidateOtpRequest
import com.galrator.remote.model.ValidatePinRequest
import com.galrator.remote.model.ValidatePinResponse
import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.BaseResponse
import com.galrator.remote.model.base.ResponseHeader
import com.galrator.remote.model.init.InitRequest
import com.galrator.remote.model.init.InitResponse
import com.galrator.di.getAccount as getAccountFlow
import com.galrator.di.cancelAccount as cancelAccountFlow
import com.galrator.di.forgotPin as forgotPinFlow
import com.galrator.di.logout as logoutFlow
import com.galrator.di.validateCard as validateCardFlow
import com.galrator.di.changePin as changePinFlow
import com.galrator.di.createSingleAccount as createSingleAccountFlow
import com.galrator.di.sendOtp as sendOtpFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The wallet server's calls under the names the sign-in view model (LoginStepViewModel) uses, on the data layer's
 * flows. A call that fails (no answer, an HTTP error) answers with the header code "-1" and the failure's text, so
 * the page shows it as it shows the server's own refusals.
 */
object SignInCalls {
    /**
     * The call goes through the aliased import because DataManager has a member getAccount that
     * delegates here, and a member beats an extension of the same name. Without the alias,
     * dm.getAccount(r) would call back into this function without end. The same holds for every
     * aliased name below.
     */
    fun getAccount(dm: DataManager, r: GetAccountRequest): Flow<GetAccountResponse> = dm.getAccountFlow(r).orFailure { GetAccountResponse() }
    fun cancelAccount(dm: DataManager, r: BaseRequest): Flow<BaseResponse> = dm.cancelAccountFlow(r).orFailure { BaseResponse() }
    fun forgotPin(dm: DataManager, r: ForgotPinRequest): Flow<ForgotPinResponse> = dm.forgotPinFlow(r).orFailure { ForgotPinResponse() }
    /**
     * getCards, postClientParams, postInit and sendRegisterRequest share no name with a
     * DataManager member, so these calls need no alias.
     */
    fun getCard(dm: DataManager, r: BaseRequest): Flow<CardsResponse> = dm.getCards(r).orFailure { CardsResponse() }
    fun getClientParams(dm: DataManager, r: BaseRequest): Flow<ClientParamsResponse> = dm.postClientParams(r).orFailure { ClientParamsResponse() }
    fun initialize(dm: DataManager, r: InitRequest): Flow<InitResponse> = dm.postInit(r).orFailure { InitResponse() }
    fun logout(dm: DataManager, r: BaseRequest): Flow<BaseResponse> = dm.logoutFlow(r).orFailure { BaseResponse() }
    fun validateCard(dm: DataManager, r: ValidateCardRequest): Flow<ValidateCardResponse> = dm.validateCardFlow(r).orFailure { ValidateCardResponse() }
    fun changePin(dm: DataManager, r: ChangePinRequest): Flow<BaseResponse> = dm.changePinFlow(r).orFailure { BaseResponse() }
    fun createSingleAccount(dm: DataManager, r: CreateSingleAccountRequest): Flow<BaseResponse> = dm.createSingleAccountFlow(r).orFailure { BaseResponse() }
    fun sendOtp(dm: DataManager, r: SendOtpRequest): Flow<SendOtpResponse> = dm.sendOtpFlow(r).orFailure { SendOtpResponse() }
    fun register(dm: DataManager, r: RegisterRequest): Flow<RegisterResponse> = dm.sendRegisterRequest(r).orFailure { RegisterResponse() }
    /**
     * The single call is wrapped in a flow so that the same catch applies. execute moves it to the
     * IO threads, and whatever it throws rises through emit into orFailure.
     */
    fun validateOtp(dm: DataManager, r: ValidateOtpRequest): Flow<com.galrator.remote.model.ValidateOtpResponse> =
        flow { emit(dm.execute { dm.validateOtpCall(r) }) }.orFailure { com.galrator.remote.model.ValidateOtpResponse() }
    /**
     * Same "-1" header and text as orFailure, but set through the response's constructor.
     */
    fun validatePin(dm: DataManager, r: ValidatePinRequest): Flow<ValidatePinResponse> =
        dm.login(r).catch { emit(ValidatePinResponse(ResponseHeader("-1", it.message ?: it.toString()))) }

    /**
     * [empty] makes a fresh response on each failure. For example, an IOException with the message
     * "timeout" gives a response with the header ("-1", "timeout"). An exception with no message
     * gives its toString, which is the class name.
     */
    private fun <T : BaseResponse> Flow<T>.orFailure(empty: () -> T): Flow<T> =
        catch { failure -> emit(empty().apply { responseHeader = ResponseHeader("-1", failure.message ?: failure.toString()) }) }
}
