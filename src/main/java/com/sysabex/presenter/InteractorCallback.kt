package com.sysabex.presenter

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.chat.sendmoney.CardSelectFragment
import com.sysabex.bip.ui.chat.sendmoney.P2p3dSecureActivity
import com.sysabex.bip.ui.chat.sendmoney.SendMoneyActivity
import com.sysabex.bip.ui.chat.sendmoney.SendMoneyErrorHandler
import com.sysabex.bip.ui.chat.sendmoney.SmsConfirmActivity
import com.sysabex.entities.SendMoney.ResponseModel.CompleteTransfer.CompleteTransferResponse
import com.sysabex.entities.SendMoney.ResponseModel.GetCards.GetCardsResponse
import com.sysabex.entities.SendMoney.ResponseModel.P2pThreedSecure.GetThreedSessionIDResp
import com.sysabex.entities.SendMoney.ResponseModel.P2pThreedSecure.GetThreedSessionResultResp
import com.sysabex.entities.SendMoney.ResponseModel.SmsOtp.SmsOtpResponse
import com.sysabex.entities.SendMoney.ResponseModel.transferAmount.TransferAmountResponse
import com.sysabex.views.SendMoney.SmsOtpView
import common.Logger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * The answer of a send-money request, for the page [view], by what was asked: 1 the user's cards (the card page),
 * 2 the transfer amounts (the send-money screen's pages), 3 an SMS code sent (SmsOtpView), 7 a 3D Secure session
 * (its page opens), 8 a 3D Secure session's result (the page closes), 9 the transfer completed with the SMS code.
 * A result code other than 0 shows its error; a failed request shows error 999.
 */
class InteractorCallback(private val view: Any?, private val kind: Int) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(answer: Any) {
        when (kind) {
            1 -> cardsLoaded(view as CardSelectFragment, answer as GetCardsResponse)
            2 -> amountsLoaded(view as SendMoneyActivity, answer as TransferAmountResponse)
            3 -> (view as SmsOtpView).onSmsOtpResponse(answer as SmsOtpResponse)
            7 -> sessionOpened(view as SendMoneyActivity, answer as GetThreedSessionIDResp)
            8 -> finishOnSuccess(view as P2p3dSecureActivity, (answer as GetThreedSessionResultResp).operationResult?.resultCode)
            9 -> finishOnSuccess(view as SmsConfirmActivity, (answer as CompleteTransferResponse).operationResult?.resultCode)
        }
    }

    override fun onError(error: Throwable) {
        Logger.e("InteractorCallback", "send-money request $kind failed", error)
        if (kind == 3) {
            (view as SmsOtpView).onSmsOtpError(error)
            return
        }
        SendMoneyErrorHandler.showError(host(), 999, null)
    }

    private fun host(): Activity? = when (view) {
        is Activity -> view
        is Fragment -> view.activity
        else -> null
    }

    private fun cardsLoaded(fragment: CardSelectFragment, answer: GetCardsResponse) {
        val code = answer.operationResult?.resultCode ?: 999
        if (code != 0) {
            SendMoneyErrorHandler.showError(fragment.activity, code, null)
            return
        }
        val cards = answer.cardList.orEmpty()
        if (cards.isEmpty() || fragment.view == null) return
        fragment.cards.clear()
        fragment.cards.addAll(cards)
        fragment.updateCardViews()
    }

    private fun amountsLoaded(activity: SendMoneyActivity, answer: TransferAmountResponse) {
        val code = answer.operationResult?.resultCode ?: 999
        if (code != 0) {
            SendMoneyErrorHandler.showError(activity, code, null)
            return
        }
        val amounts = answer.transferAmountList.orEmpty()
        activity.selectAmountFragment.amounts = amounts
        activity.setupPages(amounts.isNotEmpty())
        // The page's view (and its picker) is made when the pager lays the page out, which may come after this answer.
        val page = activity.selectAmountFragment
        page.viewLifecycleOwnerLiveData.removeObservers(activity)
        page.viewLifecycleOwnerLiveData.observe(activity) { owner ->
            if (owner != null) page.amountPicker?.setItems(amounts.map { "${it.amount} ${it.currency?.currencyShortCode ?: ""}".trim() })
        }
    }

    private fun sessionOpened(activity: SendMoneyActivity, answer: GetThreedSessionIDResp) {
        val code = answer.operationResult?.resultCode ?: 999
        if (code != 0) {
            SendMoneyErrorHandler.showDialog(activity, code, "dialogResultFinishActivity", true)
            return
        }
        activity.startActivity(Intent(activity, P2p3dSecureActivity::class.java)
            .putExtra("TXN_ID", activity.txnId)
            .putExtra("SENDER_MSISDN", activity.senderMsisdn)
            .putExtra("RECEIVER_MSISDN", activity.receiverMsisdn)
            .putExtra("THREED_SESSION_ID", answer.threeDSessionID))
    }

    /** The transfer went through: the page answers RESULT_OK and closes; else its error, and the page closes on OK. */
    private fun finishOnSuccess(activity: Activity, code: Int?) {
        if (code == 0) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            SendMoneyErrorHandler.showDialog(activity, code ?: 999, "dialogResultFinishActivity", true)
        }
    }
}
