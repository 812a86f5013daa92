package com.sysabex.bip.ui.chat.sendmoney

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewpager.widget.ViewPager
import com.sysabex.bip.ui.payment.activity.PaymentAddNewCardActivity_
import com.sysabex.bip.ui.payment.activity.PaymentTosActivity_
import com.sysabex.data.domainmanager.DomainManager
import com.sysabex.data.domainmanager.DomainType
import com.sysabex.entities.SendMoney.RequestModel.CompleteTransfer.CompleteTransferRequest
import com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure.GetThreedSessionResultReq
import com.sysabex.entities.SendMoney.RequestModel.Receiver
import com.sysabex.entities.SendMoney.RequestModel.Sender
import com.sysabex.entities.SendMoney.RequestModel.SmsOtp.SmsOtpRequest
import com.sysabex.presenter.InteractorCallback

/** The amount fields' watcher (0: the whole part, 1: the decimals): the amount is taken again from both fields. */
class AmountTextWatcher(private val fragment: EnterAmountFragment, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        fragment.updateAmount(
            fragment.amountEditText.text.toString().trim(),
            fragment.decimalEditText?.text?.toString()?.trim() ?: ""
        )
    }
}

/** The card pager: the card shown is the card the transfer is paid from. */
class CardPageChangeListener(private val fragment: CardSelectFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        fragment.selectCard(fragment.cards.getOrNull(position))
    }
}

/** The amount pages: the page shown is the one whose amount goes to the transfer. */
class SendMoneyPageChangeListener(private val activity: SendMoneyActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val picking = activity.pagerAdapter.getItem(position) is SelectAmountFragment
        activity.selectAmountFragment.sendOnSelect = picking
        activity.enterAmountFragment.resetAmount(!picking)
        if (picking) {
            val amounts = activity.selectAmountFragment.amounts
            val chosen = amounts?.getOrNull(activity.selectAmountFragment.selectedPosition)
            activity.selectAmountFragment.onAmountListReceived(
                chosen as? com.sysabex.entities.SendMoney.ResponseModel.transferAmount.TransferAmountList)
        }
    }
}

/** The define-card sheet: 0 a Galrator card is asked for, 1 a bank card is added (the payment card form), 2 closes. */
class DefineCardClickListener(private val dialog: DefineCardDialogFragment, private val target: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (target) {
            0 -> DefineCardDialogFragment.sendGenerateCardRequest(dialog)
            1 -> {
                view.context.startActivity(Intent(view.context, PaymentAddNewCardActivity_::class.java))
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}

/** The SMS code page: 0 sends the code again, 1 completes the transfer with the code typed. */
class SmsConfirmClickListener(private val activity: SmsConfirmActivity, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (button == 0) {
            val interactor = activity.presenter.smsOtpInteractor
            interactor.request = SmsOtpRequest().apply {
                setTxnId(activity.txnId)
                setSender(Sender().apply { msisdn = activity.senderMsisdn })
                setReceiver(Receiver().apply { msisdn = activity.receiverMsisdn })
                setTckn(activity.tckn)
            }
            interactor.execute(InteractorCallback(activity, 3))
        } else {
            val code = activity.smsCodeField.text.toString().trim()
            if (code.isEmpty()) return
            val interactor = activity.presenter.smsConfirmInteractor
            interactor.request = CompleteTransferRequest().apply {
                setTxnId(activity.txnId)
                setOtp(code)
            }
            interactor.execute(InteractorCallback(activity, 9))
        }
    }
}

/** The card definition's contract links: 0 the contract the server named (its address), 1 the payment terms. */
class ContractLinkClickAction(private val activity: GalratorCardDefinitionActivity, private val link: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (link == 0) {
            val url = activity.eulaUrl ?: return
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            activity.startActivity(Intent(activity, PaymentTosActivity_::class.java))
        }
    }
}

/**
 * The 3D Secure page's client: once the bank's pages lead away from the 3D Secure address, the session is over and
 * its result is asked for (the answer closes the page, see InteractorCallback 8).
 */
class P2p3dSecureWebViewClient(private val activity: P2p3dSecureActivity) : WebViewClient() {
    private var asked = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val start = DomainManager.getUrl(DomainType.THREE_D_SECURE)
        if (asked || url == null || url.startsWith(start)) return
        asked = true
        val interactor = activity.presenter.threeDSecureInteractor
        interactor.request = GetThreedSessionResultReq().apply {
            setTxnId(activity.txnId)
            setThreeDSessionId(activity.threedSessionId)
        }
        interactor.execute(InteractorCallback(activity, 8))
    }
}
