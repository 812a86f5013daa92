package com.google.android.material.chip

import android.widget.CompoundButton
import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.emergencyViewModel

/**
 * A switch's change under a short name; [kind] names the call site. Kind 6: the emergency switch keeps its choice.
 * Kind 1: a sticker settings switch tells the list's listener its row and new state.
 */
class a_2(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind == 6) (target as EmergencyFragment).emergencyViewModel().setEmergencyDataEnabled(isChecked)
        if (kind == 1) (target as com.sysabex.bip.stickers.settings.SwitchViewHolder).let {
            it.listener.invoke(com.sysabex.bip.stickers.settings.SwitchChanged(it.bindingAdapterPosition, isChecked))
        }
    }
}
