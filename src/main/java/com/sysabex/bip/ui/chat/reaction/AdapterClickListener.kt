package com.sysabex.bip.ui.chat.reaction

import android.view.View
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaPanelView
import com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity

/**
 * Int-selector click listener. Case 5: the shared-media panel's header opens the chat's whole shared media;
 * case 24: the call settings' header back button closes its screen. Other cases belong to screens not in the build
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
        } else if (id == 24 && owner is android.app.Activity) {
            owner.finish()
        }
    }
}
