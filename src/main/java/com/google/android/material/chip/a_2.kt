package com.google.android.material.chip

import android.widget.CompoundButton
import com.sysabex.bip.ui.emergency.ui.EmergencyFragment
import com.sysabex.bip.ui.emergency.ui.emergencyViewModel

/** A switch's change under a short name; [kind] names the call site. Kind 6: the emergency switch keeps its choice. */
class a_2(private val fragment: EmergencyFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (kind == 6) fragment.emergencyViewModel().setEmergencyDataEnabled(isChecked)
    }
}
