package o

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.ui.payment.activity.PaymentAddressListActivity
import com.sysabex.bip.ui.payment.adapter.AdapterRecyclerViewAddress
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

/** A long press on a row (kind 0: an address) turns it over: its actions (cancel, delete, edit) show. */
class PaymentItemLongClickListener(private val item: Any, private val position: Int, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val adapter = listOf(view)?.adapter
        if (kind == 0 && adapter is AdapterRecyclerViewAddress) {
            adapter.selectedAddresses.add(item as Address)
            adapter.notifyItemChanged(position)
            return true
        }
        return false
    }
}

/**
 * An address row's actions: 0 make it the default, 1 turn the row back, 2 delete it, 3 edit it (the update screen
 * is not in this build: the row only turns back). The server's changes reload the list.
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
        }
        adapter.notifyDataSetChanged()
    }
}
