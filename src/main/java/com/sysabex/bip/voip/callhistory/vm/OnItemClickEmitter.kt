/*
 * Wraps a search item and call origin in a CallStartEvent and emits it on offsetFlow, which may
 * suspend.
 */
package com.sysabex.bip.voip.callhistory.vm

import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.voip.call.enums.CallOrigin

suspend inline fun CallHistoryVM.emitCallStart(item: SearchItem, callOrigin: CallOrigin) {
    offsetFlow.emit(CallStartEvent(item, callOrigin))
}
