package com.sysabex.bip.ui.chat.adapter

/** A row for a message type this version cannot show; its [holder] may offer a retry. */
open class BaseUnsupportedTypeDelegate(val holder: ViewHolder) {
    class ViewHolder {
        var onRetry: (() -> Unit)? = null
    }
}
