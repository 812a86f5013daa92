package com.sysabex.presenter

import android.content.Context
import com.sysabex.data.AppAuth
import com.sysabex.data.net.SendMoneyService
import com.sysabex.entities.Galrator.request.InitGenerateGalratorCardReq
import com.sysabex.interactors.SendMoney.CardsInteractor
import com.sysabex.interactors.SendMoney.SmsConfirmInteractor
import com.sysabex.interactors.SendMoney.SmsOtpInteractor
import com.sysabex.interactors.SendMoney.ThreeDSecureInteractor
import com.sysabex.interactors.SendMoney.ThreedSecureInteractor
import com.sysabex.interactors.TransferInteractor
import com.sysabex.interactors.galrator.GalratorCardInteractor
import com.sysabex.views.SendMoney.SendMoneyBaseView
import com.sysabex.views.galrator.GenerateGalratorCardView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call

/**
 * The money transfer pages' client of the send-money server (address: the send_money_base_url setting; the user's
 * token goes as Authorization): one interactor a request, the pages attached as their views. One per process
 * (AppComponent4.sendMoneyPresenter()).
 */
class SendMoneyPresenter {

    /** A page of the presenter's (the card pages, the define-card sheet) that hears its answers. */
    class ViewHolder<V>(private val presenter: SendMoneyPresenter) {
        @JvmField
        var view: V? = null

        fun attach(view: V) {
            this.view = view
            if (view is GenerateGalratorCardView) {
                presenter.initTarget = view
                presenter.galratorPresenter.viewAttached = false
            }
        }
    }

    /** The server as the settings name it now (the app's context and address are read at each request). */
    private fun service(context: Context): SendMoneyService = o.serverApi(context, "send_money_base_url", SendMoneyService::class.java)

    @JvmField val cardsInteractor = CardsInteractor(this)
    @JvmField val smsOtpInteractor = SmsOtpInteractor(this)
    @JvmField val threedSecureInteractor = ThreedSecureInteractor(this)
    @JvmField val threeDSecureInteractor = ThreeDSecureInteractor(this)
    @JvmField val transferInteractor = TransferInteractor(this)
    @JvmField val smsConfirmInteractor = SmsConfirmInteractor(this)
    @JvmField val initCardInteractor = GalratorCardInteractor(this)
    @JvmField val completeCardInteractor = GalratorCardInteractor(this)
    @JvmField val cardsViewHolder = ViewHolder<SendMoneyBaseView>(this)
    @JvmField val galratorViewHolder = ViewHolder<GenerateGalratorCardView>(this)

    /** The chat's money-transfer row attached last; while attached it hears the card answers. */
    @JvmField val galratorPresenter = o.GalratorPresenter()

    /** The page that asked last for a new Galrator card: the define-card sheet or the card screen opened by link. */
    @JvmField
    var initTarget: Any? = null

    /** The first step of defining a Galrator card; its answer goes to [initTarget]. */
    fun initGenerateGalratorCard(request: InitGenerateGalratorCardReq) {
        val target = if (galratorPresenter.viewAttached) galratorPresenter.view else initTarget
        (target as? GenerateGalratorCardView)?.showLoading()
        initCardInteractor.initRequest = request
        initCardInteractor.completeRequest = null
        initCardInteractor.execute(GalratorResultObserver(target, 5))
    }

    /** Runs the call off the main thread, answering on it; an answer that is not 2xx with a body fails. */
    fun send(make: (SendMoneyService, String?) -> Call<out Any>): Single<Any> = Single.fromCallable {
        val context = com.sysabex.bip.AppContextHolder.context
        val response = make(service(context), AppAuth(context).getAuthToken()).execute()
        response.body()?.takeIf { response.isSuccessful } ?: throw java.io.IOException("send-money server answered " + response.code())
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        /**
         * A Turkish identity number: 11 digits, the first not 0; the 10th is (7 x the sum of the 1st, 3rd, 5th, 7th,
         * 9th less the sum of the 2nd, 4th, 6th, 8th) mod 10, the 11th the sum of the first ten mod 10.
         */
        @JvmStatic
        fun isValidTckn(tckn: String?): Boolean {
            if (tckn == null || tckn.length != 11 || !tckn.all { it in '0'..'9' } || tckn[0] == '0') return false
            val d = tckn.map { it - '0' }
            val odd = d[0] + d[2] + d[4] + d[6] + d[8]
            val even = d[1] + d[3] + d[5] + d[7]
            return ((odd * 7 - even) % 10 + 10) % 10 == d[9] && d.take(10).sum() % 10 == d[10]
        }
    }
}
