package com.sysabex.bip.ui.chat.reaction

import android.view.View
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPanelView
import com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity

/**
 * Int-selector click listener. Case 5: the shared-media panel's header opens the chat's whole shared media;
 * case 24: the call settings' header back button closes its screen; case 4: the send-money screen's send button (a
 * transfer paid by bank card goes through 3D Secure, else through an SMS code); case 1: the card page's define-card
 * tile opens the define-card sheet. Other cases belong to screens not in the build
 * and do nothing.
 */
class AdapterClickListener @JvmOverloads constructor(private val owner: Any, private val id: Int = 0) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 5 && owner is SharedMediaPanelView) {
            view.context.startActivity(SharedMediaActivity.newIntent(view.context, owner.jid))
        } else if (id == 7 && owner is com.sysabex.bip.ui.customize.CustomizationRecyclerViewAdapter) {
            // The navigation customization's Add / Remove button: its tag is the row's entry.
            val entry = view.tag as? com.sysabex.bip.ui.customize.CustomizationRecyclerViewAdapter.AdapterEntry ?: return
            owner.listener?.onActionClicked(owner, entry)
        } else if (id == 28 && owner is com.sysabex.bip.ui.settings.ProfileEditActivity) {
            // The profile editor's avatar: a picture is picked (the answer comes back to the editor under 28).
            owner.navigationEnabled = false
            owner.startActivityForResult(
                android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("image/*"), 28
            )
        } else if (id == 4 && owner is com.sysabex.bip.ui.chat.sendmoney.SendMoneyActivity) {
            val type = owner.selectedCard?.paymentType
            if (com.sysabex.bip.ui.chat.sendmoney.CardType.values().any { it.name.equals(type, ignoreCase = true) }) {
                owner.requestThreedSecureSession()
            } else {
                owner.requestSmsOtp()
            }
        } else if (id == 1 && owner is com.sysabex.bip.ui.chat.sendmoney.CardSelectFragment) {
            val sheet = com.sysabex.bip.ui.chat.sendmoney.DefineCardDialogFragment()
            sheet.setTxnId((owner.activity as? com.sysabex.bip.ui.chat.sendmoney.SendMoneyActivity)?.txnId)
            sheet.show(owner.childFragmentManager, "DefineCardDialogFragment")
        } else if (id == 24 && owner is android.app.Activity) {
            owner.finish()
        }
    }
}
