package com.sysabex.bip.stickers.settings

import android.view.View
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel
import com.sysabex.bip.ui.emergency.ui.adapter.EmergencyCallingAdapter

/** A row's long press; [kind] names the list. Kind 3: an emergency contact's row asks to remove the contact. */
class ItemLongClickListener(private val owner: Any, private val item: Any, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (kind == 3 && owner is EmergencyCallingAdapter && item is EmergencyUserModel) {
            owner.listener.onDeleteContactRequested(item.jid)
            return true
        }
        return false
    }
}
