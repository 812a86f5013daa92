/*
 * Passes a call item's content to the handler only when getContentIfNotHandled returns non-null,
 * and ignores a null item.
 */
package com.sysabex.bip.utils

import com.sysabex.bip.util.collection.CallItem

private class EventArgsObserver(private val onEventUnhandled: (Any) -> Unit) : (CallItem?) -> Unit {

    override fun invoke(item: CallItem?) {
        val data = item?.getContentIfNotHandled()
        if (data != null) {
            onEventUnhandled(data)
        }
    }
}
