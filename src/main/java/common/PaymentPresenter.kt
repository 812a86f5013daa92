package common

import android.content.Context
import com.sysabex.data.AppAuth
import com.sysabex.data.net.PaymentService
import com.sysabex.entities.Payment.model.Address
import com.sysabex.entities.Payment.model.CreditCard
import com.sysabex.entities.Payment.request.AddAddressRequest
import com.sysabex.entities.Payment.request.DeleteAddressRequest
import com.sysabex.entities.Payment.request.DeleteCardRequest
import com.sysabex.entities.Payment.request.EditAddressRequest
import com.sysabex.entities.Payment.request.SetCreditCardDefaultRequest
import com.sysabex.entities.Payment.request.SetAddressDefaultRequest
import com.sysabex.entities.Payment.request.GetAddressListRequest
import com.sysabex.entities.Payment.request.GetCardsRequest
import com.sysabex.entities.Payment.response.AddAddressResponse
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import o.PaymentManager
import retrofit2.Call

/**
 * The payment screens' client of the payment server (address: the payment_base_url setting, token: the user's
 * Authorization): the user's saved cards and addresses, and a new address. Answers go to the screen's [PaymentView]
 * on the main thread; a failed or unanswered request reaches it as onPaymentError.
 */
class PaymentPresenter(private val context: Context, @JvmField val view: PaymentView, private val manager: PaymentManager) {

    /** What a payment screen shows of the server's answers. */
    interface PaymentView {
        fun onCardsLoaded(cards: List<CreditCard>) {}
        fun onAddressesLoaded(addresses: List<Address>) {}
        fun onAddressSaved() {}
        fun onPaymentError() {}
    }

    private val service: PaymentService by lazy { o.serverApi(context, "payment_base_url", PaymentService::class.java) }
    private val token: String? get() = AppAuth(context).getAuthToken()

    /** Adds the address set as [request] (the address form's save). */
    class AddAddressUseCase(private val presenter: PaymentPresenter) {
        @JvmField var request: AddAddressRequest? = null
        @JvmField val view: PaymentView = presenter.view

        fun execute(observer: AddAddressObserver) {
            val sent = request ?: return
            presenter.manager.requestStarted()
            presenter.call { it.AddAddress(presenter.token, sent) }.doFinally { presenter.manager.requestCompleted() }
                .subscribe(observer)
        }
    }

    /** The new address was stored: the screen hears onAddressSaved, else onPaymentError. */
    class AddAddressObserver(private val view: PaymentView) : SingleObserver<AddAddressResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(t: AddAddressResponse) = view.onAddressSaved()
        override fun onError(e: Throwable) = view.onPaymentError()
    }

    @JvmField
    val addAddressUseCase = AddAddressUseCase(this)

    /** Stores the changed address set as [request] (the update screen's save); the answer goes to the callback. */
    class EditAddressInteractor(private val presenter: PaymentPresenter) {
        @JvmField var request: EditAddressRequest? = null
        @JvmField val listener: PaymentView = presenter.view

        fun execute(callback: o.PaymentRequestCallback) {
            val sent = request ?: return
            presenter.manager.requestStarted()
            presenter.call { it.EditAddress(presenter.token, sent) }.doFinally { presenter.manager.requestCompleted() }
                .subscribe(callback)
        }
    }

    @JvmField
    val editAddressInteractor = EditAddressInteractor(this)

    /** A card request of a card list ([view]: the list, while [viewAttached]); the answer goes to the callback. */
    class CardUseCase<R : Any>(private val presenter: PaymentPresenter, private val send: (PaymentService, String?, R) -> Call<*>) {
        @JvmField var request: R? = null
        @JvmField var view: CreditCardListView? = null
        @JvmField var viewAttached = false

        fun execute(callback: SingleObserver<Any>) {
            val sent = request ?: return
            if (viewAttached) view?.onShowLoading()
            presenter.manager.cardRequestStarted()
            presenter.call { send(it, presenter.token, sent) as Call<Any> }
                .doFinally { presenter.manager.cardRequestCompleted(); if (viewAttached) view?.onHideLoading() }
                .subscribe(callback)
        }
    }

    @JvmField
    val deleteCardUseCase = CardUseCase<DeleteCardRequest>(this) { api, token, request -> api.DeleteCard(token, request) }

    @JvmField
    val setDefaultCardUseCase = CardUseCase<SetCreditCardDefaultRequest>(this) { api, token, request -> api.SetCreditCardDefault(token, request) }

    /** A card was deleted: the list drops it (and marks the server's new default); else it hears onDeleteFailed. */
    class DeleteCardCallback(private val presenter: PaymentPresenter, private val view: CreditCardListView?) : SingleObserver<Any> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(t: Any) {
            view?.onCardDeleted(t as com.sysabex.entities.Payment.response.DeleteCardResponse)
        }
        override fun onError(e: Throwable) {
            view?.onDeleteFailed()
        }
    }

    /** A new default card: on failure the cards are loaded again, so the list shows the server's default. */
    class SetDefaultCardCallback(private val presenter: PaymentPresenter, private val view: CreditCardListView?) : SingleObserver<Any> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(t: Any) {}
        override fun onError(e: Throwable) = presenter.getCards(GetCardsRequest())
    }

    fun getCards(request: GetCardsRequest) {
        call { it.GetMyCards(token, request) }
            .subscribe({ view.onCardsLoaded(it.cards ?: emptyList()) }, { view.onPaymentError() })
    }

    /** The same load, as the card list screen asks for it. */
    fun loadCards(request: GetCardsRequest) = getCards(request)

    fun getAddressList(request: GetAddressListRequest) {
        manager.requestStarted()
        call { it.GetAddressList(token, request) }.doFinally { manager.requestCompleted() }
            .subscribe({ view.onAddressesLoaded(it.addresses ?: emptyList()) }, { view.onPaymentError() })
    }

    /** The same load, as the address list screen asks for it. */
    fun loadAddresses(request: GetAddressListRequest) = getAddressList(request)

    /** Makes [address] the default one, then loads the list again. */
    fun setDefaultAddress(address: Address) =
        changeAddresses { it.SetAddressDefault(token, SetAddressDefaultRequest(address.addressId)) }

    /** Deletes [address], then loads the list again. */
    fun deleteAddress(address: Address) = changeAddresses { it.DeleteAddress(token, DeleteAddressRequest(address.addressId)) }

    /** Makes [card] the default one, then loads the cards again. */
    fun setDefaultCard(card: CreditCard) = changeCards { it.SetCreditCardDefault(token, SetCreditCardDefaultRequest(card)) }

    /** Deletes [card], then loads the cards again. */
    fun deleteCard(card: CreditCard) =
        changeCards { it.DeleteCard(token, DeleteCardRequest().apply { setCardId(card.cardId) }) }

    private fun <T : Any> changeCards(make: (PaymentService) -> Call<T>) {
        manager.cardRequestStarted()
        call(make).doFinally { manager.cardRequestCompleted() }
            .subscribe({ getCards(GetCardsRequest()) }, { view.onPaymentError() })
    }

    private fun <T : Any> changeAddresses(make: (PaymentService) -> Call<T>) {
        manager.requestStarted()
        call(make).doFinally { manager.requestCompleted() }
            .subscribe({ getAddressList(GetAddressListRequest()) }, { view.onPaymentError() })
    }

    /** The confirm code screen: who hears the order answers, and who shows the progress. */
    private var responseListener: unnamed.PaymentResponseListener? = null
    private var progressView: unnamed.PaymentView? = null

    fun setResponseListener(listener: unnamed.PaymentResponseListener) {
        responseListener = listener
    }

    fun setView(view: unnamed.PaymentView) {
        progressView = view
    }

    /** Sends the order's SMS code again (the order is completed anew). */
    fun completeOrder(request: com.sysabex.entities.Payment.request.CompleteOrderRequest) =
        orderCall({ it.CompleteOrder(token, request) }) { responseListener?.onSendAuthCodeResponse(it) }

    /** The order's SMS code: the server confirms the order, else the listener hears onError. */
    fun confirmAuthCode(request: com.sysabex.entities.Payment.request.ConfirmAuthCodeRequest) =
        orderCall({ it.ConfirmAuthCode(token, request) }) { responseListener?.onConfirmAuthCodeResponse(it) }

    private fun <T : Any> orderCall(make: (PaymentService) -> Call<T>, answer: (T) -> Unit) {
        call(make).doFinally { progressView?.hideProgress() }
            .subscribe({ answer(it) }, { responseListener?.onError(it) })
    }

    /** Runs the call off the main thread; an answer that is not 2xx with a body fails. */
    private fun <T : Any> call(make: (PaymentService) -> Call<T>): Single<T> = Single.fromCallable {
        val response = make(service).execute()
        response.body()?.takeIf { response.isSuccessful } ?: throw java.io.IOException("payment server answered " + response.code())
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
