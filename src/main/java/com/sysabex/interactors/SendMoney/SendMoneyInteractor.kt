package com.sysabex.interactors.SendMoney

import com.sysabex.data.net.SendMoneyService
import com.sysabex.entities.SendMoney.RequestModel.CompleteTransfer.CompleteTransferRequest
import com.sysabex.entities.SendMoney.RequestModel.GetCards.GetCardsRequest
import com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure.GetThreedSessionIDRequest
import com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure.GetThreedSessionResultReq
import com.sysabex.entities.SendMoney.RequestModel.SmsOtp.SmsOtpRequest
import com.sysabex.presenter.SendMoneyPresenter
import io.reactivex.SingleObserver
import retrofit2.Call

/**
 * One request of a money transfer on the send-money server (SendMoneyService): the page that hears its answer is
 * [view] (attachView); execute sends the request set on the interactor and hands the answer to the observer, on the
 * main thread.
 */
abstract class SendMoneyInteractor(private val presenter: SendMoneyPresenter) {
    @JvmField
    var view: Any? = null

    open fun attachView(view: Any) {
        this.view = view
    }

    protected abstract fun call(service: SendMoneyService, auth: String?): Call<out Any>

    fun execute(observer: SingleObserver<Any>) {
        presenter.send { service, auth -> call(service, auth) }.subscribe(observer)
    }
}

/** The user's cards a transfer may be paid from (getCards). */
class CardsInteractor(presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    override fun call(service: SendMoneyService, auth: String?) = service.getCards(auth, GetCardsRequest())
}

/** Sends the transfer's SMS one-time code to the sender (smsOtp). */
class SmsOtpInteractor(presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    @JvmField
    var request: SmsOtpRequest? = null

    override fun call(service: SendMoneyService, auth: String?) = service.smsOtp(auth, request)
}

/** Opens a 3D Secure session for a transfer paid by bank card (getThreedSessionId). */
class ThreedSecureInteractor(presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    @JvmField
    var request: GetThreedSessionIDRequest? = null

    override fun call(service: SendMoneyService, auth: String?) = service.getThreedSessionId(auth, request)
}

/** The result of a 3D Secure session once the bank's page is done (getThreedSessionResult). */
class ThreeDSecureInteractor(presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    @JvmField
    var request: GetThreedSessionResultReq? = null

    override fun call(service: SendMoneyService, auth: String?) = service.getThreedSessionResult(auth, request)
}

/** Completes the transfer with the SMS code the user typed (completeTransfer). */
class SmsConfirmInteractor(presenter: SendMoneyPresenter) : SendMoneyInteractor(presenter) {
    @JvmField
    var request: CompleteTransferRequest? = null

    override fun call(service: SendMoneyService, auth: String?) = service.completeTransfer(auth, request)
}
