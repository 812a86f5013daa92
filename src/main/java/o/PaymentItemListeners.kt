package o

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.ui.payment.activity.PaymentAddressListActivity
import com.sysabex.bip.ui.payment.activity.PaymentCreditCardListActivity
import com.sysabex.bip.ui.payment.activity.PaymentUpdateAddressActivity_
import com.sysabex.bip.ui.payment.adapter.AdapterRecyclerViewAddress
import com.sysabex.bip.ui.payment.adapter.AdapterRecyclerViewCreditCard
import com.sysabex.entities.Payment.model.CreditCard
import com.sysabex.entities.Payment.model.Address
import java.io.Serializable

/** The list the row [view] sits in. */
private fun listOf(view: View): RecyclerView? {
    var parent = view.parent
    while (parent != null && parent !is RecyclerView) parent = parent.parent
    return parent as RecyclerView?
}

/**
 * A row tapped where a list is opened to pick one (an address: 21, a card: 22): the screen answers RESULT_OK with
 * the item (extra "item") and closes.
 */
class PaymentItemClickListener(private val item: Serializable, private val requestCode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = view.context as Activity
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("item", item).putExtra("requestCode", requestCode))
        activity.finish()
    }
}

/** A long press on a row (kind 0: an address, 1: a card) turns it over: its actions (cancel, delete ...) show. */
class PaymentItemLongClickListener(private val item: Any, private val position: Int, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val adapter = listOf(view)?.adapter
        if (kind == 0 && adapter is AdapterRecyclerViewAddress) {
            adapter.selectedAddresses.add(item as Address)
            adapter.notifyItemChanged(position)
            return true
        }
        if (kind == 1 && adapter is AdapterRecyclerViewCreditCard) {
            adapter.selectedCards.add(item as CreditCard)
            adapter.notifyItemChanged(position)
            return true
        }
        return false
    }
}

/**
 * An address row's actions: 0 make it the default, 1 turn the row back, 2 delete it, 3 edit it in the update screen
 * (whose address extra is under a hidden key: it is opened without it). The server's changes reload the list.
 */
class AddressActionClickListener(
    private val adapter: AdapterRecyclerViewAddress, private val address: Address, private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val screen = adapter.context as PaymentAddressListActivity
        adapter.selectedAddresses.remove(address)
        when (action) {
            0 -> screen.paymentPresenter.setDefaultAddress(address)
            2 -> screen.paymentPresenter.deleteAddress(address)
            3 -> PaymentUpdateAddressActivity_.builder(screen).startForResult(47)
        }
        adapter.notifyDataSetChanged()
    }
}

/** A card row's turned-over actions: 0 turn it back, 1 delete the card. */
class CreditCardActionClickListener(
    private val adapter: AdapterRecyclerViewCreditCard, private val card: CreditCard, private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedCards.remove(card)
        if (action == 1) (adapter.context as PaymentCreditCardListActivity).paymentPresenter.deleteCard(card)
        adapter.notifyDataSetChanged()
    }
}

/** A card row's default box (action 2): the card becomes the default one. */
class PositionClickListener(
    private val adapter: AdapterRecyclerViewCreditCard, private val position: Int, private val card: CreditCard,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 2 && !card.isDefault) (adapter.context as PaymentCreditCardListActivity).paymentPresenter.setDefaultCard(card)
        adapter.notifyItemChanged(position)
    }
}

/** The card brand's picture for a (masked) card number (common.CardUtils' brand): a drawable of the app. */
object CardImageResolver {
    @JvmStatic
    fun imageUrl(maskedCardNo: String?): String = "android.resource://" +
        com.sysabex.bip.AppContextHolder.context.packageName + "/drawable/payment_card_" + common.CardUtils.brand(maskedCardNo)
}

/** A changed address was stored: the screen hears onAddressSaved, else onPaymentError. */
class PaymentRequestCallback(private val listener: common.PaymentPresenter.PaymentView) :
    io.reactivex.SingleObserver<Any> {
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}
    override fun onSuccess(t: Any) = listener.onAddressSaved()
    override fun onError(e: Throwable) = listener.onPaymentError()
}
