/*
 * Returns a copy of each call control item whose selected flag follows the extra-selected state of
 * the call controls given at construction.
 */
package com.sysabex.bip.voip.call

import com.sysabex.bip.voip.call.viewmodel.CallControlsState
import com.sysabex.bip.voip.impl.incoming.control.CallControlItem

private class ExtraControlsMapper1(private val controls: CallControlsState) : Function1<CallControlItem, CallControlItem> {
    override fun invoke(item: CallControlItem): CallControlItem {
        return item.copy(isSelected = this.controls.isExtraSelected)
    }
}
