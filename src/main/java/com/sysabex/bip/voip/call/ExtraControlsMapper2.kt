/*
 * Returns a copy of each call control item whose enabled flag follows the first extra control's
 * enabled state; other fields are copied unchanged.
 */
package com.sysabex.bip.voip.call

import com.sysabex.bip.voip.call.viewmodel.CallControlsState
import com.sysabex.bip.voip.impl.incoming.control.CallControlItem

private class ExtraControlsMapper2(private val controls: CallControlsState) : Function1<CallControlItem, CallControlItem> {
    override fun invoke(item: CallControlItem): CallControlItem {
        return item.copy(isEnabled = this.controls.isFirstExtraEnabled)
    }
}
